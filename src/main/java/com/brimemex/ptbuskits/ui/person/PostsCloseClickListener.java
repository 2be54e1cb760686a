/*
 * Back button handler for the post list that finishes its activity.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class PostsCloseClickListener implements View.OnClickListener {

	final PersonPostsListActivity postsListActivity;

	PostsCloseClickListener(final PersonPostsListActivity activity) {
		postsListActivity = activity;
	}

	@Override
	public void onClick(View v) {
		postsListActivity.finish(); // 返回
	}

}
