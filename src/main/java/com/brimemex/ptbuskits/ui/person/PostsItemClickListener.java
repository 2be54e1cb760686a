/*
 * Opens the forum post detail for a tapped row of the user's posts, building the intent from the
 * row's tid field.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.forum.PostDetailActivity;
import com.brimemex.ptbuskits.storage.bean.MyPostsBean;

class PostsItemClickListener implements AdapterView.OnItemClickListener {

	final PersonPostsListActivity postsListActivity;

	PostsItemClickListener(final PersonPostsListActivity activity) {
		postsListActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyPostsBean bean = (MyPostsBean) parent.getAdapter().getItem(
				position);
		postsListActivity.startActivity(PostDetailActivity
				.createIntentForPostId(postsListActivity, bean.tid));
	}

}
