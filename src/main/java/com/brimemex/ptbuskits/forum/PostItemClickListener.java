/*
 * Opens PostDetailActivity for the tapped post with request code 15, and stores the post's adapter
 * position in the activity's selectedPosition.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.ptbuskits.forum.bean.PostBean;

class PostItemClickListener implements AdapterView.OnItemClickListener {

	final ForumListActivity activity;
	
	PostItemClickListener(ForumListActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 由于header的存在使position偏移，故要减去header的数量，取到正确的帖子
		int absPosition = position
				- ((ListView) activity.refreshList.getRefreshableView()).getHeaderViewsCount();
		// Example: with one header view, list position 3 becomes adapter position 2, which getPost
		// then maps through the top and normal lists.
		final PostBean currentPost = activity.adapter.getPost(absPosition);

		activity.startActivityForResult(PostDetailActivity.createIntentForPostId(
				activity, currentPost.getId()), 15);
		activity.selectedPosition = absPosition;
	}
}
