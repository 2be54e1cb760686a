/*
 * Keeps the recruit activity's tabs in step with its pager: page 0 calls updateTabs(true), page 1
 * calls updateTabs(false), and any other page is ignored. Scroll callbacks do nothing.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.support.v4.view.ViewPager;

class RecruitPageChangeListener implements ViewPager.OnPageChangeListener {

	final RecruitActivity owner;

	RecruitPageChangeListener(RecruitActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		switch(position)
		{
	    case 0:
	        owner.updateTabs(true);
	        return;

	    case 1:
	        owner.updateTabs(false);
	        return;
		}
	}
}
