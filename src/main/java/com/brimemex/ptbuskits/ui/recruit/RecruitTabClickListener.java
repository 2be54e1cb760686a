/*
 * Switches the recruit pager when a title tab is tapped: left selects page 0 and right selects
 * page 1. It also calls updateTabs itself, with the same flag the page change listener uses for
 * each page.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

import com.brimemex.ptbuskits.R;

class RecruitTabClickListener implements View.OnClickListener {

	final RecruitActivity owner;

	RecruitTabClickListener(RecruitActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
	    case R.id.btn_top_title_left:
	        owner.viewPager.setCurrentItem(0);
	        owner.updateTabs(true);
	        return;

	    case R.id.btn_top_title_right:
	        owner.viewPager.setCurrentItem(1);
	        owner.updateTabs(false);
	        return;
		}
	}
}
