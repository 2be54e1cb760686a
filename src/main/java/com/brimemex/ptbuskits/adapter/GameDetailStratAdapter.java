/*
 * Lists the strategy entries of one section of a GameHomeAdapter. That section's items list holds
 * a StratGroup at index 0, and this adapter exposes that group's strats as its rows, each with a
 * name and a formatted time.
 */
package com.brimemex.ptbuskits.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.StratSubItemBean;

class GameDetailStratAdapter extends BaseAdapter {

    private final GameHomeAdapter parent;
    private final int section;

    GameDetailStratAdapter(GameHomeAdapter parent, int section) {
        this.parent = parent;
        this.section = section;
    }

    @Override
    public int getCount() {
        // Only the first item of the row is used; for a group with 4 strats the count is 4.
        return ((GameHomeAdapter.StratGroup)(parent.rows.get(this.section).items.get(0))).strats.size();
    }

    @Override
    public Object getItem(int position) {
        return ((GameHomeAdapter.StratGroup)(parent.rows.get(this.section).items.get(0))).strats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if(convertView == null) {
    		convertView = View.inflate(parent.getContext(),
                    R.layout.item_game_detail_strat, null);
    	}
        StratSubItemBean item = (StratSubItemBean)getItem(position);
        TextView title = (TextView)convertView.findViewById(R.id.tv_strat_title);
        title.setText(item.sub_name);
        TextView time = (TextView)convertView.findViewById(R.id.tv_strat_time);
        // The time is stored as a string and is parsed to a long before formatting, so it must
        // hold digits only or parseLong throws NumberFormatException.
        time.setText(this.parent.formatTime(Long.parseLong(item.time)));
    	
        return convertView;
    }
}
