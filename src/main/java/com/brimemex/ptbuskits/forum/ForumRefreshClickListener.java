/*
 * Click handler that reloads the owning activity's post list by running a new inner PostListTask
 * with null and true.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class ForumRefreshClickListener implements View.OnClickListener {
	
	final ForumListActivity activity;
	
	ForumRefreshClickListener(ForumListActivity forumListActivity)
	{
		activity = forumListActivity;
	}
	
	@Override
	public void onClick(View v) {
		//刷新
		activity.new PostListTask(null, true).execute();
	}
}
