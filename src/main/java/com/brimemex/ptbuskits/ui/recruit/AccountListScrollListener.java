/*
 * Switches the account list's pull label while it scrolls: at the top it shows the pull-down
 * label, and once the last item is visible it shows the push-up label.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.widget.AbsListView;

import com.brimemex.ptbuskits.R;

class AccountListScrollListener implements AbsListView.OnScrollListener {

	final AccountListFragment owner;

	AccountListScrollListener(AccountListFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	    if(firstVisibleItem == 0)
	        owner.listView.getLoadingLayoutProxy().setPullLabel(owner.getString(R.string.refresh_pull_label));
	    // When the list fits on screen both checks hold, e.g. first 0, visible 5, total 5, and the
	    // push label set second wins.
	    if(visibleItemCount + firstVisibleItem >= totalItemCount)
	        owner.listView.getLoadingLayoutProxy().setPullLabel(owner.getString(R.string.refresh_push_label));
	}
}
