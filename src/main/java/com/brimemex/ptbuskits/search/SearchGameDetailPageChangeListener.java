package com.brimemex.ptbuskits.search;

import android.support.v4.view.ViewPager;

class SearchGameDetailPageChangeListener implements ViewPager.OnPageChangeListener {

	final SearchGameDetailActivity activity;
	
    SearchGameDetailPageChangeListener(SearchGameDetailActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 maps to stratTab and page 1 to cardTab; a new page needs its own case, or its tab
		// stays unselected.
		switch (arg0) {
		case 0:
			activity.selectTab(activity.stratTab);	
			break;
		case 1:
			activity.selectTab(activity.cardTab);
			break;

		default:
			break;
		}
	}	

}
