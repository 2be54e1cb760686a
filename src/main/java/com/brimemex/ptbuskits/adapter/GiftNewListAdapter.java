/*
 * Lists gifts from GiftBean entries, reusing the game gift row layout with an extra sub-name line.
 * Each row shows the gift icon or a placeholder and splits the title into a game name and the rest
 * of the gift name. The status is styled from the first gift state through GiftStatusStyler. Any
 * remaining amount is shown as text and as whole-number progress. addGifts and clear refresh the
 * list, and getGifts returns the live list.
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
import com.brimemex.ptbuskits.ui.gift.GiftBean;
import com.brimemex.ptbuskits.ui.gift.GiftStatusStyler;

import java.util.ArrayList;
import java.util.List;

public class GiftNewListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<GiftBean> gifts;

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    public GiftNewListAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<GiftBean>();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    /**
     * Returns null when the position is at or past the end.
     */
    public GiftBean getGift(int position) {
        return gifts.size() > position ? gifts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addGifts(List<GiftBean> entrys) {
        gifts.addAll(entrys);
        notifyDataSetChanged();
    }

    public ArrayList<GiftBean> getGifts() {
        return gifts;
    }

    public void clear() {
        gifts.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftBean dto = getGift(position);
        ViewHolder holder;
        // Views are found once per inflated row and kept in a holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            assert convertView != null;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_game_gift, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.game_gift_item_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.game_gift_item_name);
            holder.subNameText = (TextView) convertView.findViewById(R.id.game_gift_name);
            holder.stateText = (TextView) convertView.findViewById(R.id.game_gift_item_state);
            holder.background = (RelativeLayout) convertView.findViewById(R.id.item_game_gift_bg);
            holder.leftText = (TextView) convertView.findViewById(R.id.gift_left_text);
            holder.leftProgress = (ProgressBar) convertView.findViewById(R.id.gift_left_progress);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.gift_left_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (StringUtil.isNullOrEmpty(dto.getGiftAvatar())) {
            holder.avatar.setVisibility(View.VISIBLE);
            // The placeholder replaces the picture that a recycled row showed before.
            ImageDisplayHelper.displayIcon(null, holder.avatar, context);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayIcon(dto.getGiftAvatar(), holder.avatar, context);
        }

        // Without a game name, the gift name becomes the title and subNameText is cleared.
        if (dto.getGameName() == null) {
            holder.nameText.setText(dto.getGiftName());
            holder.subNameText.setText("");
        } else {
            // The game name is removed from the gift name along with the 《 and 》 marks: game "Foo"
            // and gift "《Foo》Starter Pack" leave "Starter Pack". The gift name must be non-null
            // here.
            holder.nameText.setText(dto.getGameName());
            String subText = dto.getGiftName().replace(dto.getGameName(), "");
            subText = subText.replace("《", "");
            subText = subText.replace("》", "");
            holder.subNameText.setText(subText);
        }

        // The state list must hold at least one entry, and only the first is used.
        GiftStatusStyler.applyStatus(context, holder.stateText, dto.getGiftStates().get(0));

        if (StringUtil.isNullOrEmpty(dto.getGiftLeft())) {
            holder.leftLayout.setVisibility(View.GONE);
        } else {
            holder.leftLayout.setVisibility(View.VISIBLE);
            String left = dto.getGiftLeft();
            holder.leftText.setText(left);
            // "62.5%" is cut at the percent sign to "62.5", then at the dot to "62", giving
            // progress 62, while the text still shows "62.5%".
            if (left.contains("%")) {
                left = left.substring(0, left.indexOf("%"));
            }
            if (left.contains(".")) {
                left = left.substring(0, left.indexOf("."));
            }
            // Text that does not reduce to an integer makes parseInt throw NumberFormatException.
            int progress = Integer.parseInt(left);
            holder.leftProgress.setProgress(progress);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView subNameText;
        TextView stateText;
        RelativeLayout background;

        TextView leftText;
        ProgressBar leftProgress;

        LinearLayout leftLayout;
    }

}
