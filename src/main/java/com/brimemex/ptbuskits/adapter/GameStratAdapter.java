/*
 * Shows a game's strategy sections in one of two layouts. A grid section puts its sub-items into a
 * nested grid adapter, and a list section has a header and up to five text rows. setStrats
 * replaces the list. The context and gameId fields are read by the click listeners created on each
 * bind.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.StratItemBean;
import com.brimemex.ptbuskits.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class GameStratAdapter extends BaseAdapter {

	private static final int VIEW_TYPE_COUNT = 2;
	private static final int TYPE_GRID = 0;
	private static final int TYPE_LIST = 1;
	/**
	 * Number of fixed row views in a list section; sub-items past this count are not shown.
	 */
	private static final int MAX_ROWS = 5;
	Context context;
	String gameId;
	/**
	 * Owned by the adapter: setStrats copies entries into it, while getStrats hands out this same
	 * list.
	 */
	private ArrayList<StratItemBean> items;

	@Override
	public Object getItem(int position) {
		return this.getStrat(position);
	}

	public GameStratAdapter(Context context, String id) {
		this.context = context;
		items = new ArrayList<>();
		gameId = id;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public StratItemBean getStrat(int position) {
		// Returns null for a position at or past the end instead of throwing.
		return items.size() > position ? items.get(position) : null;
	}

	@Override
	public int getItemViewType(int position) {
		// A strat_type of "0" gives the grid layout; any other value gives the list layout.
		return this.items.get(position).strat_type.equals("0") ? TYPE_GRID
				: TYPE_LIST;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make the framework recycle only views of the same layout, so the holder
		// read from a tag has the fields for that layout.
		return VIEW_TYPE_COUNT;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setStrats(List<StratItemBean> strats) {
		items.clear();
		items.addAll(strats);
		this.notifyDataSetChanged();
	}

        public ArrayList<StratItemBean> getStrats() {
        return items;
    }
	public void clearStrats() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StratViewHolder holder;
		int typeId = getItemViewType(position);
		StratItemBean stratItem = this.getStrat(position);
		// Holder fields are filled only for the layout being inflated; the other layout's fields
		// stay null.
		if (convertView == null) {
			holder = new StratViewHolder();
			switch (typeId) {
			case TYPE_GRID:
				assert convertView != null;
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_strat_type_grid, parent, false);
				holder.titleLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_title);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.strat_title);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.strat_name);
				holder.gridView = (ScrollGridView) convertView
						.findViewById(R.id.strat_grid);
				break;
			case TYPE_LIST:
				assert convertView != null;
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_strat_type_list, parent, false);
				holder.headView = (TextView) convertView
						.findViewById(R.id.strat_head);
				holder.rows[0] = (LinearLayout) convertView
						.findViewById(R.id.strat_layout_0);
				holder.rows[1] = (LinearLayout) convertView
						.findViewById(R.id.strat_layout_1);
				holder.rows[2] = (LinearLayout) convertView
						.findViewById(R.id.strat_layout_2);
				holder.rows[3] = (LinearLayout) convertView
						.findViewById(R.id.strat_layout_3);
				holder.rows[4] = (LinearLayout) convertView
						.findViewById(R.id.strat_layout_4);
				holder.headLayout = (RelativeLayout) convertView
						.findViewById(R.id.head_layout);
			}
			convertView.setTag(holder);
		} else {
			holder = (StratViewHolder) convertView.getTag();
		}
		switch (typeId) {
		case TYPE_GRID:
			// A null or empty title hides the title bar. Otherwise the bar is shown again, because
			// a recycled view may have had it hidden.
			if(StringUtil.isNullOrEmpty(stratItem.strat_title)){
				holder.titleLayout.setVisibility(View.GONE);
			}else {
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.titleView.setText(stratItem.strat_title);
			}
			holder.nameView.setText(stratItem.strat_name);
			// A new grid adapter is built on every bind and filled with this section's sub-items.
			GameStratGridViewItemAdapter adapter = new GameStratGridViewItemAdapter(
					context);
			adapter.addItems(stratItem.sublist);
			holder.gridView.setAdapter(adapter);
			holder.gridView.setOnItemClickListener(new StratChannelItemListener(this));
			return convertView;
		case TYPE_LIST:
			holder.headView.setText(stratItem.strat_title);
			holder.headLayout.setOnClickListener(new StratTitleClickListener(this, stratItem));
			int count = stratItem.sublist.size();
			// Each of the five rows is first hidden and then shown only if a sub-item exists: with
			// 3 sub-items, rows 0 to 2 show and rows 3 and 4 stay gone. The row's second child
			// holds the name.
			for (int i = 0; i < MAX_ROWS; i++) {
				holder.rows[i].setVisibility(View.GONE);
				if (i < count) {
					holder.rows[i].setVisibility(View.VISIBLE);
					TextView tv = (TextView) holder.rows[i].getChildAt(1);
					tv.setText(stratItem.sublist.get(i).sub_name);
				}
				// Every row gets a click listener with its index, including hidden rows.
				holder.rows[i].setOnClickListener(new StratItemClickListener(this, stratItem, i));
			}
		// The list case falls through here to return the bound view.
		default:
			return convertView;
		}

	}

	static class StratViewHolder {
		RelativeLayout titleLayout;
		TextView titleView;
		TextView nameView;
		ScrollGridView gridView;

		RelativeLayout headLayout;
		TextView headView;
		LinearLayout[] rows = new LinearLayout[MAX_ROWS];
	}

}
