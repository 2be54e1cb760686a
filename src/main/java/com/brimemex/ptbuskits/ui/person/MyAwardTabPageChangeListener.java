/*
 * Keeps the tab colors in step when the award pager is swiped; the scroll callbacks do nothing.
 */
package com.brimemex.ptbuskits.ui.person;

import android.support.v4.view.ViewPager;

class MyAwardTabPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyAwardTabActivity myAwardTabActivity;

	MyAwardTabPageChangeListener(final MyAwardTabActivity activity) {
		myAwardTabActivity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 counts as the first tab, and every other position counts as the second, so a
		// third page would also mark the second tab.
		if (position == 0) {
			myAwardTabActivity.updateTabColors(true);
		} else {
			myAwardTabActivity.updateTabColors(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
