/*
 * Shows one game's gifts in a list, one row per GameGiftBean kept in the adapter. Rows alternate
 * their background by position and show iOS and Android icons based on the gift type. Each row
 * picks a status label and badge background from a numeric state. A remaining amount, when
 * present, is shown as text and as a whole-number progress bar. addGifts and clear refresh the
 * view after each change, and getGifts returns the live list.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.GameGiftBean;

import java.util.ArrayList;
import java.util.List;

public class GameGiftAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GameGiftBean> gifts;

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    public GameGiftAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<GameGiftBean>();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    /**
     * Returns null for positions at or past the end rather than throwing.
     */
    public GameGiftBean getGift(int position) {
        return gifts.size() > position ? gifts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addGifts(List<GameGiftBean> entrys) {
    	gifts.addAll(entrys);
        notifyDataSetChanged();
    }

    public ArrayList<GameGiftBean> getGifts() {
        return gifts;
    }
    
    public void clear() {
    	gifts.clear();
	    notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameGiftBean dto = getGift(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            assert convertView != null;
			convertView = LayoutInflater.from(context).inflate(R.layout.item_game_gift, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.game_gift_item_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.game_gift_item_name);
            holder.stateText = (TextView) convertView.findViewById(R.id.game_gift_item_state);            
            holder.background = (RelativeLayout)convertView.findViewById(R.id.item_game_gift_bg);
            holder.leftText = (TextView)convertView.findViewById(R.id.gift_left_text);
            holder.leftProgress = (ProgressBar)convertView.findViewById(R.id.gift_left_progress);
            
            holder.leftLayout = (LinearLayout)convertView.findViewById(R.id.gift_left_layout);
            holder.iosIcon = (ImageView)convertView.findViewById(R.id.game_gift_item_ios);
            holder.androidIcon = (ImageView)convertView.findViewById(R.id.game_gift_item_android);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Odd positions get gift_item_even_bg and even ones gift_item_odd_bg, so position 0 uses
        // gift_item_odd_bg and position 1 uses gift_item_even_bg.
        if(position % 2 != 0) {
            holder.background.setBackgroundResource(R.color.gift_item_even_bg);
        }else {
            holder.background.setBackgroundResource(R.color.gift_item_odd_bg);
        }
        
        if(StringUtil.isNullOrEmpty(dto.getAvatar())){
        	holder.avatar.setVisibility(View.VISIBLE);
        }else{
        	holder.avatar.setVisibility(View.VISIBLE);
        	ImageDisplayHelper.displayIcon(dto.getAvatar(), holder.avatar, context);
        }
			
		holder.nameText.setText(dto.getName());
		
		// The type is matched by substring and case-sensitively, so a type such as "ios,android"
		// shows both icons. Each icon is reset to GONE otherwise, so recycled rows lose stale
		// icons.
		if(!StringUtil.isNullOrEmpty(dto.getType()) && dto.getType().contains("ios")) {
			holder.iosIcon.setVisibility(View.VISIBLE);
		} else {
			holder.iosIcon.setVisibility(View.GONE);
		}

        if(!StringUtil.isNullOrEmpty(dto.getType()) && dto.getType().contains("android")) {
			holder.androidIcon.setVisibility(View.VISIBLE);
		} else {
			holder.androidIcon.setVisibility(View.GONE);
		}
        
        // These defaults apply to any state outside 1 to 7.
        int resId = R.string.gift_in_reservation;
        int bgId = R.drawable.item_game_gift_reserve_bg;
        
        // 按礼包状态选择文字和背景
        switch (Integer.parseInt(dto.getState())) {
		// States 1 and 3 share the begin label and background. States 5 and 6 share the tao label
		// but differ in background. State 7 uses the out-of-date label on the begin background.
		// The state must be a decimal integer string, since parseInt throws otherwise.
		case 1:
			resId = R.string.gift_in_begin;
			bgId = R.drawable.item_game_gift_begin_bg;
			break;
			
		case 2:
			resId = R.string.gift_in_reservation;
			bgId=R.drawable.item_game_gift_reserve_bg;
			break;
			
		case 3:
			resId = R.string.gift_in_begin;
			bgId=R.drawable.item_game_gift_begin_bg;
			break;
		
		case 4:
			resId = R.string.gift_in_present;
			bgId=R.drawable.item_game_gift_present_bg;
			break;
			
		case 5:
			resId = R.string.gift_in_tao;
			bgId=R.drawable.item_game_gift_begin_bg;
			break;
			
		case 6:
			resId = R.string.gift_in_tao;
			bgId=R.drawable.item_game_gift_tao_bg;
			break;

        case 7:
            resId = R.string.gift_detail_out_date;
            bgId=R.drawable.item_game_gift_begin_bg;
            break;
		
		default:
			break;
		}
        // Background and text are both set on every bind, so a recycled row never keeps the
        // previous gift's badge.
        holder.stateText.setBackgroundResource(bgId);
        holder.stateText.setText(resId);
        
        
        
        if(!StringUtil.isNullOrEmpty(dto.getLeft())){
        	holder.leftLayout.setVisibility(View.VISIBLE);
        	String left = dto.getLeft();
        	holder.leftText.setText(left);
        	// Cutting at "%" and then at the first "." turns "80.0%" into 80 for the progress bar,
        	// while the text shows the full value.
        	if(left.contains("%")) {
				left = left.substring(0, left.indexOf("%"));
			}
        	if(left.contains(".")) {
				left = left.substring(0, left.indexOf("."));
			}
       	    int progress = Integer.parseInt(left);
        	holder.leftProgress.setProgress(progress);
        }else{
        	// Hiding the block when there is no remaining value stops a recycled row from showing
        	// another gift's progress.
        	holder.leftLayout.setVisibility(View.GONE);
        }

        return convertView;
    }
    
    static class ViewHolder {
        ImageView avatar;
    	TextView nameText;
        TextView stateText;
        RelativeLayout background;
        
        TextView leftText;
        ProgressBar leftProgress;
        
        LinearLayout leftLayout;
        
		ImageView iosIcon;
		ImageView androidIcon;
    }
}
