/*
 * Main-thread handler for the post list that completes a running pull-to-refresh on message 0 and
 * ignores other codes.
 */
package com.brimemex.ptbuskits.ui.person;

import android.os.Handler;
import android.os.Message;

class PostsListHandler extends Handler {

	final PersonPostsListActivity postsListActivity;

	PostsListHandler(final PersonPostsListActivity activity) {
		postsListActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			if (postsListActivity.listView.isRefreshing()) {
				postsListActivity.listView.onRefreshComplete();
			}

			break;
		}
	}
}
