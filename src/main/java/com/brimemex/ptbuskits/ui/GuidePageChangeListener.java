/*
 * On each page change of the guide pager, highlights the matching indicator and shows the start
 * button only on the last page.
 */
package com.brimemex.ptbuskits.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final List pages;
	final GuideActivity guideActivity;
	
	GuidePageChangeListener(GuideActivity ga, List p) {
		guideActivity = ga;
		pages = p;
	}
	
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With 4 pages only position 3 shows the button; GONE on the others also takes it out of
		// the layout.
		if (position == pages.size() - 1) {
			guideActivity.startButton.setVisibility(View.VISIBLE);
		} else {
			guideActivity.startButton.setVisibility(View.GONE);
		}
		guideActivity.highlightIndicator(position);
	}

}
