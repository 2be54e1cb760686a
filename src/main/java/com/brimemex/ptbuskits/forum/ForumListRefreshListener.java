/*
 * Turns the list's pull gestures into PostListTask runs on the owning ForumListActivity. Pull-down
 * starts again from the top; pull-up fetches the page after the last post already loaded.
 */
package com.brimemex.ptbuskits.forum;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ForumListActivity activity;

	ForumListRefreshListener(ForumListActivity a) {
		activity = a;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新
		activity.new PostListTask(null, false).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up advances the page and loads after the last post id. Pull-down passes null
		// instead.
		activity.currentPage++;
		// getLastId is read before the task starts, so postList must already hold the loaded
		// posts.
		activity.new PostListTask(activity.postList.getLastId(), false).execute();
		
	}

}
