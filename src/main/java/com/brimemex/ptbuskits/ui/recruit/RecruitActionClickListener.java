/*
 * Closes all activities held by the app's ActivityStack when the bound view is tapped.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

import com.brimemex.ptbuskits.app.ActivityStack;

class RecruitActionClickListener implements View.OnClickListener {

	final RecruitActivity owner;
	RecruitActionClickListener(RecruitActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View view)
	{
		ActivityStack.getInstance().finishAll();
	}
}
