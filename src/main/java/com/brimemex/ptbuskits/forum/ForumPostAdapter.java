/*
 * List adapter for a forum's posts that can place the pinned posts ahead of the normal ones. With
 * showTop true, positions below the top-list size map to the top list and later positions map to
 * the post list, shifted by that size. With showTop false, only the post list is shown. Each kind
 * has its own layout and view type, so rows are never recycled across kinds. Both kinds bind
 * through a PostViewHolder that ViewInjector fills from @BindId annotations.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.forum.bean.PostBean;
import com.brimemex.ptbuskits.forum.bean.PostList;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ForumPostAdapter extends BaseAdapter {
	private Context context;
	private PostList postList;
	private LayoutInflater inflater;

	/**
	 * Starts false, so pinned posts stay hidden until setShowTop(true).
	 */
	private boolean showTop = false;

	private static final int TYPE_TOP = 0;
	private static final int TYPE_NORMAL = 1;

	class PostViewHolder {
		@BindId(value = R.id.forum_list_top_line)public View topLine;
		
		@BindId(value = R.id.tv_title)             public TextView title;
		@BindId(value = R.id.tv_time)              public TextView time;
		@BindId(value = R.id.tv_author)            public TextView author;
		@BindId(value = R.id.tv_reply)             public TextView reply;
		@BindId(value = R.id.tv_like)              public TextView like;

		@BindId(value = R.id.tv_summary)           public TextView summary;
		@BindId(value = R.id.tv_reply_time)        public TextView replyTime;
		@BindId(value = R.id.image_avatar)         public ImageView avatar;
	}

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	public ForumPostAdapter(Context context, PostList postList) {
		this.context = context;
		this.postList = postList;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		int count = 0;

		if (showTop) {
			count = postList.getToplist().size() + postList.getPostlist().size();
		} else {
			count = postList.getPostlist().size();
		}

		return count;
	}

	/**
	 * Example: with 2 top posts and showTop on, position 1 returns toplist item 1 and position 5
	 * returns postlist item 3.
	 */
	public PostBean getPost(int position) {
		if (showTop) {
			if (postList.getToplist().size() > position) {
				return postList.getToplist().get(position);
			} else {
				return postList.getPostlist().get(
						position - postList.getToplist().size());
			}
		}
		return postList.getPostlist().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Must match getPost's split, so that a row bound as TYPE_TOP really holds a top post.
		if (showTop && postList.getToplist().size() > position) {
			return TYPE_TOP;
		}
		return TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		// Two types make ListView keep separate recycle pools for the top and normal layouts.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder is filled only for top rows and bholder only for normal rows; the other stays
		// null for the rest of the call.
		PostViewHolder holder = null;
		PostViewHolder bholder = null;
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
			case TYPE_TOP:
				convertView = inflater.inflate(R.layout.forumlist_item_post_top,
						null);
				holder = new PostViewHolder();
				ViewInjector.injectViews(holder, convertView);
				convertView.setTag(holder);
				break;

			case TYPE_NORMAL:
				convertView = inflater.inflate(R.layout.forumlist_item_post_nor,
						null);
				bholder = new PostViewHolder();
				ViewInjector.injectViews(bholder, convertView);
				convertView.setTag(bholder);
				break;
			}
		}

		else {
			// A recycled convertView comes from the pool of this same view type, so its tag is the
			// matching holder.
			switch (type) {
			case TYPE_TOP:
				holder = (PostViewHolder) convertView.getTag();
				break;
			case TYPE_NORMAL:
				bholder = (PostViewHolder) convertView.getTag();
				break;
			}
		}

		PostBean post = getPost(position);
		switch (type) {
		case TYPE_TOP:
			holder.title.setText(post.getTitle());

			// Post times are in seconds; multiplying by the long 1000L gives the milliseconds Date
			// expects without overflowing int.
			holder.time.setText(new SimpleDateFormat("MM-dd HH:mm")
					.format(new Date(post.getTime() * 1000L)));
			holder.author.setText(post.getAuthor());
			holder.like.setText(post.getLike());
			holder.reply.setText(post.getReply());
			if(position == 0){ //第一行显示顶部的线
			    holder.topLine.setVisibility(View.VISIBLE);
			}else {
			    holder.topLine.setVisibility(View.GONE);
			}
			break;

		case TYPE_NORMAL:
			bholder.title.setText(post.getTitle());
			bholder.author.setText(post.getAuthor());
			bholder.like.setText(post.getLike());
			bholder.reply.setText(post.getReply());
			bholder.summary.setText(post.getSummary());
			// The reply-time string resource is a format pattern that receives the last post's
			// date, from year down to minute.
			bholder.replyTime.setText(String.format(context.getResources().getString(R.string.forumlist_reply_time), new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date(post.getLastPostTime() * 1000L))));
			// Without an avatar URL the recycled view shows the placeholder, not an earlier image.
			if (!StringUtil.isNullOrEmpty(post.getPost_authoravatar())) {
				ImageDisplayHelper.displayRoundedPhoto(post.getPost_authoravatar(), bholder.avatar, context);
			} else {
				ImageDisplayHelper.displayRoundedPhoto(null, bholder.avatar, context);
			}
			break;
		}

		return convertView;
	}

	public void setShowTop(boolean showTop) {
		this.showTop = showTop;
		// Makes the list query getCount and the view types again after the mode switch.
		super.notifyDataSetChanged();
	}
}
