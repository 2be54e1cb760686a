/*
 * Click handler that finishes the owning ForumListActivity, returning to whatever screen lies
 * below it in the back stack.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class ForumBackClickListener implements View.OnClickListener {
	
	final ForumListActivity activity;
	
	ForumBackClickListener(ForumListActivity forumListActivity)
	{
		activity = forumListActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
