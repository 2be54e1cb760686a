/*
 * Shows past search keys, one per row, using the same item_search layout and game_name text view
 * as the game search results. addItems appends to the backing list and clear empties it, each with
 * notifyDataSetChanged. getView inflates a row once, caches its text view in a
 * SearchHistoryViewHolder and sets history_key from the bean at that position.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SearchHistoryBean> items;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public SearchHistoryAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<SearchHistoryBean>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null when position is at or past the end.
     */
    public SearchHistoryBean getItemAt(int position) {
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
     * Appends without removing duplicates, so the same key added twice is shown twice.
     */
    public void addItems(List<SearchHistoryBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<SearchHistoryBean> getItems() {
        // Returns the live list; edits made through it need notifyDataSetChanged before they
        // appear.
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder viewHolder;
        SearchHistoryBean searchHistoryBean = getItemAt(position);
        if (convertView == null) {
            viewHolder = new SearchHistoryViewHolder();
            assert convertView != null;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.game_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // Only the text changes between binds, so the cached view needs no other reset.
        viewHolder.nameText.setText(searchHistoryBean.history_key);
        return convertView;
    }

    static class SearchHistoryViewHolder {
        TextView nameText;
    }
}
