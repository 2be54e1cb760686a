/*
 * Pull-refresh callback for ExListView that asks the home fragment to reload its forum list with
 * true.
 */
package com.brimemex.ptbuskits.forum;

class HomeForumLoadMoreListener implements ExListView.PullRefreshListener
{

	final HomeForumFragment fragment;
	
	HomeForumLoadMoreListener(HomeForumFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onRefresh()
	{
		fragment.loadForumList(true);
	}
}
