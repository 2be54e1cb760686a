/*
 * Lists games with their name and icon. addItems appends games and clear empties the backing list.
 * getView inflates item_subgame once per new row, caches the image and name in a SubGameViewHolder
 * tag, and rebinds both from the game at that position on every call.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

import java.util.ArrayList;
import java.util.List;

public class SubGameAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GameItemBean> items;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public SubGameAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<GameItemBean>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null once position reaches the item count.
     */
    public GameItemBean getItemAt(int position) {
        if (items.size() > position)
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {

        // The position doubles as the id.
        return i;
    }

    /**
     * A null or empty list is ignored and no change is reported; otherwise the games are appended
     * in order and the list is notified.
     */
    public void addItems(List<GameItemBean> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list; edits made through it bypass the notify that addItems and clear
     * perform.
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
        SubGameViewHolder viewHolder;
        GameItemBean gameItemBean = getItemAt(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subgame, parent, false);
            viewHolder = new SubGameViewHolder();
            assert convertView != null;
            viewHolder.image = (ImageView) convertView.findViewById(R.id.game_image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.game_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubGameViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(gameItemBean.game_name);
        // The icon is reloaded on each bind so a recycled row shows this game's icon, not the
        // previous one's.
        ImageDisplayHelper.displayIcon(gameItemBean.game_icon, viewHolder.image, context);
        return convertView;
    }

    static class SubGameViewHolder {
        ImageView image;
        TextView name;
    }
}
