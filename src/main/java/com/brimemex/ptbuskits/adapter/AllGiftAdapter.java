/*
 * Backs a list of all gifts with rows built from AllGiftBean entries held in the adapter. addGifts
 * and clear change the list and refresh the view, while getGifts returns the live list itself.
 * getView inflates or recycles a row, loads the icon and applies the status text through
 * GiftStatusStyler. When a remaining amount is given, getView also turns that text into a
 * whole-number progress value.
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
import com.brimemex.ptbuskits.storage.bean.AllGiftBean;
import com.brimemex.ptbuskits.ui.gift.GiftStatusStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部礼包列表
 */
public class AllGiftAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AllGiftBean> gifts;

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    public AllGiftAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<AllGiftBean>();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    /**
     * Returns null for any position at or past the end instead of throwing.
     */
    public AllGiftBean getGift(int position) {
        return gifts.size() > position ? gifts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addGifts(List<AllGiftBean> entrys) {
    	gifts.addAll(entrys);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so edits made through it appear only after
     * notifyDataSetChanged is called.
     */
    public ArrayList<AllGiftBean> getGifts() {
        return gifts;
    }
    
    public void clear() {
    	gifts.clear();
	    notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllGiftBean dto = getGift(position);
        ViewHolder holder = null;
        // Holder views are looked up once per inflated row and kept in its tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            assert convertView != null;
			convertView = LayoutInflater.from(context).inflate(R.layout.item_all_gift, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.game_gift_item_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.game_gift_item_name);
            holder.stateText = (TextView) convertView.findViewById(R.id.game_gift_item_state);            
            holder.background = (RelativeLayout)convertView.findViewById(R.id.item_game_gift_bg);
            holder.leftText = (TextView)convertView.findViewById(R.id.gift_left_text);
            holder.leftProgress = (ProgressBar)convertView.findViewById(R.id.gift_left_progress);
            
            holder.leftLayout = (LinearLayout)convertView.findViewById(R.id.gift_left_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        if(StringUtil.isNullOrEmpty(dto.getAvatar())){
        	holder.avatar.setVisibility(View.VISIBLE);
        }else{
        	holder.avatar.setVisibility(View.VISIBLE);
        	ImageDisplayHelper.displayIcon(dto.getAvatar(), holder.avatar, context);
        }
			
		holder.nameText.setText(dto.getName());
        // The state string is passed on as given, and GiftStatusStyler decides the text and style
        // it maps to.
        GiftStatusStyler.applyStatus(context, holder.stateText, dto.getState());
        
        // With no remaining value the whole left block is hidden, so a recycled row drops its old
        // progress.
        if(StringUtil.isNullOrEmpty(dto.getLeft())){
        	holder.leftLayout.setVisibility(View.GONE);
        }else{
        	holder.leftLayout.setVisibility(View.VISIBLE);
        	String left = dto.getLeft();
        	holder.leftText.setText(left);
        	// The shown text keeps its original form, while the progress value is cut at the
        	// percent sign and then at the first dot: "45.5%" becomes "45.5", then "45", giving
        	// progress 45.
        	if(left.contains("%")) {
				left = left.substring(0, left.indexOf("%"));
			}
        	if(left.contains(".")) {
				left = left.substring(0, left.indexOf("."));
			}
       	    // The remaining text must reduce to digits in this way, or parseInt throws
       	    // NumberFormatException.
       	    int progress = Integer.parseInt(left);
        	holder.leftProgress.setProgress(progress);
        }

        return convertView;
    }
    
    static class ViewHolder {
        ImageView avatar;
    	TextView nameText;
        TextView stateText;
        RelativeLayout background;
        
        private TextView leftText;
        private ProgressBar leftProgress;
        private LinearLayout leftLayout;
    }
}
