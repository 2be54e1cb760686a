/*
 * Lists collected articles from a backing list; addCollections appends to it and clear empties it,
 * and each notifies the list view. getView inflates item_my_collection when no row can be reused
 * and caches its image and title views in a holder kept in the tag. Only the title text is set for
 * each row.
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
import com.brimemex.ptbuskits.storage.bean.MyCollectionBean;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {

	private ArrayList<MyCollectionBean> collections;

	private Context context;
	
	public MyCollectionAdapter(Context context) {
		this.context = context;
		collections = new ArrayList<MyCollectionBean>();
	}

	@Override
	public int getCount() {
		return collections.size();
	}

	/**
	 * Returns null for positions at or past the end; getItem returns the same.
	 */
	public MyCollectionBean getCollection(int position) {
		if (collections.size() > position) {
			return collections.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return getCollection(position);
	}

	public void addCollections(List<MyCollectionBean> list) {
		collections.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, so a caller's changes alter what the adapter shows after
	 * the next notification.
	 */
	public ArrayList<MyCollectionBean> getCollections() {
		return collections;
	}

	public void clear() {
		collections.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCollectionBean collection = getCollection(position);
		MyCollectionViewHolder vh;

		// Row views are looked up once and cached in the tag, so reuse skips the lookups.
		if (convertView == null) {

			vh = new MyCollectionViewHolder();
			assert convertView != null;
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_collection, parent, false);

			vh.avatar = (ImageView) convertView.findViewById(R.id.article_avator);
			vh.titleText = (TextView) convertView.findViewById(R.id.article_title);

			convertView.setTag(vh);
		} else {
			vh = (MyCollectionViewHolder) convertView.getTag();
		}
		
		// Set on each bind so a reused row shows the current article's title.
		vh.titleText.setText(collection.article_title);

		return convertView;
	}

	static class MyCollectionViewHolder {
		ImageView avatar;
		TextView titleText;
	}
}
