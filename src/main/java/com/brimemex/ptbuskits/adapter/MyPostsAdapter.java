/*
 * Shows the user's posts with subject, time, like count and reply count. The posts list is either
 * a new empty ArrayList or the list object taken from a MyPostInfo. addPosts and clear change that
 * list in place and then notify the list view. getView fills a holder's @BindId fields through
 * ViewInjector the first time a row is inflated, and reuses the holder from the view's tag
 * afterwards.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.DataParseUtil;
import com.brimemex.ptbuskits.storage.bean.MyPostsBean;
import com.brimemex.ptbuskits.storage.info.MyPostInfo;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class MyPostsAdapter extends BaseAdapter {

	private List<MyPostsBean> posts;

	private Context context;
	
	public MyPostsAdapter(Context context) {
		this.context = context;
		posts = new ArrayList<MyPostsBean>();
	}

	/**
	 * Keeps the list object returned by getPostsList, so addPosts and clear modify that same
	 * object.
	 */
	public MyPostsAdapter(Context context, MyPostInfo postInfo) {
		this.context = context;
		posts = postInfo.getPostsList();
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	/**
	 * Returns null for positions at or past the end; getItem returns the same.
	 */
	public MyPostsBean getPost(int position) {
		if (posts.size() > position) {
			return posts.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	public void addPosts(List<MyPostsBean> list) {
		posts.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<MyPostsBean> getPosts() {
		return posts;
	}

	public void clear() {
		posts.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		MyPostsBean post = getPost(position);
		MyPostsViewHolder vh;

		if (convertView == null) {

			vh = new MyPostsViewHolder();
			assert convertView != null;
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myposts, parent, false);

			// Fills each @BindId field of the holder with the view whose id its annotation names.
			ViewInjector.injectViews(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (MyPostsViewHolder) convertView.getTag();
		}

		vh.titleText.setText(post.subject);
		// DataParseUtil.formatSecondsTimestamp turns dateline into the displayed time text.
		vh.timeText.setText(DataParseUtil.formatSecondsTimestamp(post.dateline));
		vh.likeText.setText(post.likes);
		vh.replyText.setText(post.replies);

		return convertView;
	}

	/**
	 * The annotations give the view ids the injector looks up for each field.
	 */
	static class MyPostsViewHolder {
		@BindId(value = R.id.text_myposts_title)
		TextView titleText;
		@BindId(value = R.id.text_myposts_time)
		TextView timeText;
		@BindId(value = R.id.text_myposts_like)
		TextView likeText;
		@BindId(value = R.id.text_myposts_reply)
		TextView replyText;
	}
}
