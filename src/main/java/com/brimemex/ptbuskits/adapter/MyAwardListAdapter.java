/*
 * Shows award rows with a title, description and time. The list grows through addAwards and
 * empties through clear, each followed by a change notification. getView inflates
 * my_award_list_item_layout when no row can be reused and keeps the three text views in a holder
 * stored in the tag. It reads each award straight from the list.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.MyAwardListBean;

import java.util.ArrayList;
import java.util.List;

public class MyAwardListAdapter extends BaseAdapter {

	private ArrayList<MyAwardListBean> awards;
	private Context context;

	public MyAwardListAdapter(Context context) {
		this.context = context;
		awards = new ArrayList<MyAwardListBean>();
	}

	public void addAwards(List<MyAwardListBean> list) {
		awards.addAll(list);
		notifyDataSetChanged();
	}

	public ArrayList<MyAwardListBean> getAwards() {
		return awards;
	}

	public void clear() {
		awards.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return awards == null ? 0 : awards.size();
	}

	/**
	 * No range check here: a position outside the list throws IndexOutOfBoundsException from
	 * ArrayList.get.
	 */
	@Override
	public Object getItem(int position) {
		return awards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAwardViewHolder vh;
		if (convertView == null) {
			vh = new MyAwardViewHolder();
			// View.inflate with a null root returns the inflated layout's own root view.
			convertView = View.inflate(context,
					R.layout.my_award_list_item_layout, null);
			vh.titleText = (TextView) convertView.findViewById(R.id.award_title_tv);
			vh.descText = (TextView) convertView.findViewById(R.id.award_des_tv);
			vh.timeText = (TextView) convertView.findViewById(R.id.award_time_tv);
			convertView.setTag(vh);
		} else {
			vh = (MyAwardViewHolder) convertView.getTag();
		}
		
		// Reads the list directly rather than through getItem; position must be below getCount().
		MyAwardListBean award = awards.get(position);
		vh.titleText.setText(award.getTitle());
		vh.descText.setText(award.getContent());
		vh.timeText.setText(award.getTime());
		
		return convertView;
	}

	class MyAwardViewHolder {
		TextView titleText;
		TextView descText;
		TextView timeText;
	}
}
