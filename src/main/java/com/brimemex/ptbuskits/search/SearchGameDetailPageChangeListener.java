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
		// Pages of empty lists are left out, so the page's own fragment names its tab.
		activity.selectTab(activity.tabOf(arg0));
	}	

}
