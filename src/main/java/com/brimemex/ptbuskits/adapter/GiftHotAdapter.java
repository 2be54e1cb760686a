/*
 * Gallery adapter that shows one image per GiftHotBean. setData replaces the whole list and
 * refreshes the view. getView reuses a holder from the row's tag, puts the bean on the image
 * view's tag, loads the image through ImageDisplayHelper.displayCacheOnly, and attaches the single
 * click listener that was passed in. A shared listener can therefore read the bean from the
 * clicked view's tag.
 */
package com.brimemex.ptbuskits.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.info.GiftHotBean;

import java.util.ArrayList;
import java.util.List;

public class GiftHotAdapter extends BaseAdapter {
	private Context context;
	private String source;
	/**
	 * Starts empty, so getCount is 0 until setData is called. setData then swaps in the caller's
	 * list rather than copying items.
	 */
	private List<GiftHotBean> data = new ArrayList<GiftHotBean>();
	private View.OnClickListener clickListener = null;
	private Activity activity = null;

	public GiftHotAdapter(Context context, View.OnClickListener clickListener, String source) {
		super();
		this.context = context;
        this.clickListener = clickListener;
        this.source = source;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GiftHotViewHolder holder = null;

		if (convertView == null) {
			holder = new GiftHotViewHolder();

			convertView = View.inflate(context, R.layout.gallery_item_adapter_layout, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.FocusIcon);

			convertView.setTag(holder);
		} else {
			holder = (GiftHotViewHolder) convertView.getTag();
		}

		GiftHotBean item = (GiftHotBean) getItem(position);
		if (item != null) {
			String imagePath = item.getAvatar();

			// The bean goes on the image view's own tag. PTBUSApplication gives Glide a separate
			// tag id, so this does not collide with the image loader.
			holder.avatar.setTag(item);

			ImageDisplayHelper.displayCacheOnly(imagePath,
					holder.avatar, context);

			bindClickListener(holder.avatar);
		}

		return convertView;
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * The listener is set or cleared on every bind, so a recycled view never keeps a listener from
	 * an earlier item.
	 */
	private void bindClickListener(ImageView avatar) {
		if (clickListener != null) {
			avatar.setOnClickListener(clickListener);
		} else {
			avatar.setOnClickListener(null);
		}
	}

	public void setData(List<GiftHotBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	private static class GiftHotViewHolder {
		public ImageView avatar = null;
	}
}
