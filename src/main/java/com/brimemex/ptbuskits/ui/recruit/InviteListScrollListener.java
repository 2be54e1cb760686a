/*
 * Switches the invite list's pull label while it scrolls: at the top it shows the pull-down label,
 * and once the last item is visible it shows the push-up label.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.widget.AbsListView;

import com.brimemex.ptbuskits.R;

class InviteListScrollListener implements AbsListView.OnScrollListener {

	final InviteListFragment owner;

	InviteListScrollListener(InviteListFragment fragment)
	{
		owner = fragment;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	    if(firstVisibleItem == 0)
	        owner.listView.getLoadingLayoutProxy().setPullLabel(owner.getString(R.string.refresh_pull_label));
	    // A list that fits on screen meets both checks, e.g. first 0, visible 4, total 4, so the
	    // push label wins.
	    if(visibleItemCount + firstVisibleItem >= totalItemCount)
	        owner.listView.getLoadingLayoutProxy().setPullLabel(owner.getString(R.string.refresh_push_label));
	}
}
