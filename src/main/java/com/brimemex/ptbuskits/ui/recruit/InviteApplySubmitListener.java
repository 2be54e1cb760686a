/*
 * Starts a LoadInfoTask for the invite apply activity's game id in parallel on each tap of the
 * bound view.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

class InviteApplySubmitListener implements View.OnClickListener {

	final InviteApplyActivity owner;

	InviteApplySubmitListener(InviteApplyActivity activity)
	{
		owner = activity;
	}

	public void onClick(View view)
	{
		owner.new LoadInfoTask(owner.gameId).parallelExecute();
	}
}
