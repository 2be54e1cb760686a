/*
 * First tab handler that marks the first tab as active and scrolls the pager to page 0 with
 * animation.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class MyAwardTabFirstClickListener implements View.OnClickListener {

	final MyAwardTabActivity myAwardTabActivity;

	MyAwardTabFirstClickListener(final MyAwardTabActivity activity) {
		myAwardTabActivity = activity;
	}

	@Override
	public void onClick(View v) {
		myAwardTabActivity.updateTabColors(true);
		myAwardTabActivity.viewPager.setCurrentItem(0, true);
	}
}
