/*
 * Switches the gift list's pull label by scroll position: the pull-down label at the top and the
 * push-up label at the bottom.
 */
package com.brimemex.ptbuskits.ui.person;

import android.widget.AbsListView;

import com.brimemex.ptbuskits.R;

class MyGiftScrollListener implements AbsListView.OnScrollListener {

	final MyGiftFragment giftFragment;

	MyGiftScrollListener(final MyGiftFragment fragment) {
		giftFragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem == 0) {
			giftFragment.listView.getLoadingLayoutProxy()
					.setPullLabel(giftFragment.getString(R.string.refresh_pull_label));
		}

		// This check runs after the top check and overrides it when the whole list fits on screen.
		// For example, first 0, visible 4 and total 4 sets the push label.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			giftFragment.listView.getLoadingLayoutProxy()
					.setPullLabel(giftFragment.getString(R.string.refresh_push_label));
		}
	}

}
