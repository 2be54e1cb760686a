/*
 * Handles pull-to-refresh on the user's post list. Pull-down clears lastId and loads with a null
 * id. Pull-up loads the next page only while lastId is non-empty, and otherwise shows a toast and
 * stops the refresh through the handler's message 0.
 */
package com.brimemex.ptbuskits.ui.person;

import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PostsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final PersonPostsListActivity postsListActivity;

	PostsRefreshListener(final PersonPostsListActivity activity) {
		postsListActivity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		postsListActivity.lastId = "";
		postsListActivity.new PostsLoadTask(null, false).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (StringUtil.isNullOrEmpty(postsListActivity.lastId)) {
			Toast.makeText(postsListActivity.context, "当前已经是最后一页",
					 Toast.LENGTH_SHORT).show();
			postsListActivity.handler.sendEmptyMessage(0);
		} else {
			// The emptiness check reads the activity's lastId field, but the id passed to the task
			// comes from postInfo.getLastId(), so the two values must stay in step.
			postsListActivity.new PostsLoadTask(postsListActivity.postInfo.getLastId(), false).execute();
		}
	}

}
