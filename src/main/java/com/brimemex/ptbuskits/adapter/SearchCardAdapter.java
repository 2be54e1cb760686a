/*
 * Lists cards found by a search and shows each card's name and picture. setItems empties the one
 * backing list and copies the given cards into it, clear just empties it, and both notify the
 * list. getView inflates item_search_card for a new row, caches the name and icon in a
 * SearchCardViewHolder, and rebinds both on every call.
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
import com.brimemex.ptbuskits.storage.bean.CardItemBean;

import java.util.ArrayList;
import java.util.List;

public class SearchCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created once and after that only cleared and refilled, so a list obtained from getItems
     * stays the adapter's list.
     */
    private ArrayList<CardItemBean> items;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public SearchCardAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<CardItemBean>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for positions at or past the end instead of throwing.
     */
    public CardItemBean getItemAt(int position) {
        if (items.size() > position)
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    /**
     * The given list is copied, so changing it later does not alter the rows.
     */
    public void setItems(List<CardItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<CardItemBean> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchCardViewHolder viewHolder;
        CardItemBean cardItemBean = getItemAt(position);
        if (convertView == null) {
            viewHolder = new SearchCardViewHolder();
            assert convertView != null;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_card, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.card_name);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.card_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchCardViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(cardItemBean.getName());
        // The icon is reloaded on each bind so a recycled row shows this card's picture.
        ImageDisplayHelper.displayIcon(cardItemBean.getPic(), viewHolder.icon, context);
        return convertView;
    }

    static class SearchCardViewHolder {
        TextView name;
        ImageView icon;
    }
}
