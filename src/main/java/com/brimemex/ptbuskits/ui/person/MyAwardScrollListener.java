/*
 * Switches the award list's pull label by scroll position: the pull-down label at the top and the
 * push-up label at the bottom.
 */
package com.brimemex.ptbuskits.ui.person;

import android.widget.AbsListView;

import com.brimemex.ptbuskits.R;

class MyAwardScrollListener implements AbsListView.OnScrollListener {

	final MyAwardFragment myAwardFragment;

	MyAwardScrollListener(final MyAwardFragment fragment) {
		myAwardFragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// At the top of the list the pull-down label is shown.
		if (firstVisibleItem == 0) {
			myAwardFragment.listView.getLoadingLayoutProxy()
					.setPullLabel(myAwardFragment.getString(R.string.refresh_pull_label));
		}

		// This check runs after the top check, so it wins when both hold. For example, with first
		// 0, visible 5 and total 5, the push label ends up set.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			myAwardFragment.listView.getLoadingLayoutProxy()
					.setPullLabel(myAwardFragment.getString(R.string.refresh_push_label));
		}
	}

}
