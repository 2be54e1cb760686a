/*
 * Finishes the recruit activity when the bound view is tapped.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

class RecruitBackClickListener implements View.OnClickListener {

	final RecruitActivity owner;

	RecruitBackClickListener(RecruitActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View view)
	{
		owner.finish();
	}
}
