/*
 * Second tab handler that marks the second tab as active and scrolls the pager to page 1 with
 * animation.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class MyAwardTabSecondClickListener implements View.OnClickListener {

	final MyAwardTabActivity myAwardTabActivity;

	MyAwardTabSecondClickListener(final MyAwardTabActivity activity) {
		myAwardTabActivity = activity;
	}

	@Override
	public void onClick(View v) {
		myAwardTabActivity.updateTabColors(false);
		myAwardTabActivity.viewPager.setCurrentItem(1, true);
	}
}
