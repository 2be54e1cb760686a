/*
 * Lists gifts by name and content from a backing list; addGifts appends to it and clear empties
 * it, and each notifies the list view. getView inflates item_more_gift when nothing can be reused
 * and caches the two text views in a holder kept in the view's tag. It rebinds name and content on
 * each call.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.gift.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class MoreGiftAdapter extends BaseAdapter {

	private ArrayList<GiftBean> gifts;

	private Context context;
	
	public MoreGiftAdapter(Context context) {
		this.context = context;
		gifts = new ArrayList<GiftBean>();
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	/**
	 * Returns null for positions at or past the end.
	 */
	public GiftBean getGift(int position) {
		if (gifts.size() > position) {
			return gifts.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return getGift(position);
	}

	public void addGifts(List<GiftBean> list) {
		gifts.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public ArrayList<GiftBean> getGifts() {
		return gifts;
	}

	public void clear() {
		gifts.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftBean gift = getGift(position);
		MoreGiftViewHolder vh;

		// With no view to reuse, a row is inflated and its text views cached; otherwise the cached
		// holder comes from the tag.
		if (convertView == null) {

			vh = new MoreGiftViewHolder();
			assert convertView != null;
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_more_gift, parent, false);

			vh.nameText = (TextView) convertView.findViewById(R.id.game_gift_item_name);
			vh.contentText = (TextView)convertView.findViewById(R.id.game_gift_item_content);

			convertView.setTag(vh);
		} else {
			vh = (MoreGiftViewHolder) convertView.getTag();
		}
		
		// Both texts are set on each call so a reused row never keeps an earlier gift's text.
		vh.nameText.setText(gift.getGiftName());
		vh.contentText.setText(gift.getGiftContent());

		return convertView;
	}

	static class MoreGiftViewHolder {
		TextView nameText;
		TextView contentText;
		Button button;
	}
}
