/*
 * Feeds a small list of game shortcuts. addItems appends games, clear empties them, and getCount
 * reports no more than ITEM_COUNT of them, so extra games stay stored but are never asked for.
 * getView inflates item_remindgame once per new row and caches the image, name, rating and divider
 * in a RemindGameViewHolder. It then binds the game at that position and attaches a
 * RemindGameClickListener, built from this adapter and that game, to the image.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

import java.util.ArrayList;
import java.util.List;

public class RemindGameAdapter extends BaseAdapter {

    Context context;
    private ArrayList<GameItemBean> items;
    /**
     * The most cells reported to the list.
     */
    private static final int ITEM_COUNT = 6;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public RemindGameAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<GameItemBean>();
    }

    @Override
    public int getCount() {
        // At most six, never more than the items added.
        return Math.min(ITEM_COUNT, items.size());
    }

    /**
     * Returns null for a position at or past the end of the stored games, whose number can be
     * larger than getCount.
     */
    public GameItemBean getItemAt(int position) {
        if (items.size() > position)
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    public void addItems(List<GameItemBean> personalLists) {
        items.addAll(personalLists);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, which may hold more games than the six rows shown.
     */
    public ArrayList<GameItemBean> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemindGameViewHolder viewHolder;
        GameItemBean gameItemBean = getItemAt(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_remindgame, parent, false);
            viewHolder = new RemindGameViewHolder();
            assert convertView != null;
            viewHolder.image = (ImageView) convertView.findViewById(R.id.game_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.game_name);
            viewHolder.rate = (RatingBar) convertView.findViewById(R.id.game_rate);
            viewHolder.divider = (ImageView) convertView.findViewById(R.id.game_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RemindGameViewHolder) convertView.getTag();
        }
        // Only positions 0, 1 and 2 show the divider; with six cells, positions 3 to 5 hide it.
        // Both branches run so a recycled cell does not keep the other state.
        if (position <= 2)
            viewHolder.divider.setVisibility(View.VISIBLE);
        else
            viewHolder.divider.setVisibility(View.GONE);
        viewHolder.name.setText(gameItemBean.game_name);
        viewHolder.rate.setRating(Float.valueOf(gameItemBean.game_rate));
        ImageDisplayHelper.displayIcon(gameItemBean.game_icon, viewHolder.image, context);
        // The listener is recreated on each bind so a recycled image acts on the game now shown
        // there.
        viewHolder.image.setOnClickListener(new RemindGameClickListener(this, gameItemBean));
        return convertView;
    }

    static class RemindGameViewHolder {
        ImageView image;
        TextView name;
        RatingBar rate;
        ImageView divider;
    }
}
