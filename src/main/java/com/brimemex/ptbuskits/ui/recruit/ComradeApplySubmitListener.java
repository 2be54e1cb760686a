/*
 * Starts a LoadComradeHeadTask on the comrade apply activity on each tap of the bound view, with
 * no arguments and no checks.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

class ComradeApplySubmitListener implements View.OnClickListener {

	final ComradeApplyActivity owner;

	ComradeApplySubmitListener(ComradeApplyActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View view)
	{
	    owner.new LoadComradeHeadTask().execute(new Void[0]);
	}
}
