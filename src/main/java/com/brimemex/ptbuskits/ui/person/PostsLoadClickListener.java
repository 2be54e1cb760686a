/*
 * Click handler that starts a post load task with a null id and true; the refresh paths pass
 * false.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class PostsLoadClickListener implements View.OnClickListener {

	final PersonPostsListActivity postsListActivity;

	PostsLoadClickListener(final PersonPostsListActivity activity) {
		postsListActivity = activity;
	}

	@Override
	public void onClick(View v) {
		postsListActivity.new PostsLoadTask(null, true).execute();
	}
}
