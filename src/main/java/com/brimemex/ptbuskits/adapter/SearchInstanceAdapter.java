/*
 * Lists instances found by a search by name, reusing the item_search row layout and its game_name
 * text view. setItems empties the single backing list and refills it from the given one, clear
 * only empties it, and both notify the list. getView inflates a row once, caches the text view in
 * a SearchInstanceViewHolder and rebinds the instance name on each call.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.InstanceItemBean;

import java.util.ArrayList;
import java.util.List;

public class SearchInstanceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<InstanceItemBean> items;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public SearchInstanceAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<InstanceItemBean>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for a position at or past the end; a negative position throws from
     * ArrayList.get.
     */
    public InstanceItemBean getItemAt(int position) {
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
     * Clears first, so after the call the rows are exactly the given items in their order.
     */
    public void setItems(List<InstanceItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<InstanceItemBean> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchInstanceViewHolder viewHolder;
        InstanceItemBean instanceItemBean = getItemAt(position);
        if (convertView == null) {
            viewHolder = new SearchInstanceViewHolder();
            assert convertView != null;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.game_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchInstanceViewHolder) convertView.getTag();
        }
        // The name field is read directly from the bean.
        viewHolder.nameText.setText(instanceItemBean.name);
        return convertView;
    }

    static class SearchInstanceViewHolder {
        TextView nameText;
    }
}
