/*
 * Reloads cards on every pull of the grid by running a new CardLoadTask. If the fragment is
 * already marked as refreshing, the pull indicator is closed first, but a load still starts.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecruitCardRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

	final RecruitCardFragment owner;

	RecruitCardRefreshListener(RecruitCardFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView)
	{
	    if(owner.refreshing)
	    {
	        owner.refreshGrid.onRefreshComplete();
	    }
	    owner.new CardLoadTask().execute();
	}
}
