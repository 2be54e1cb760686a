/*
 * Bottom refresh button handler that runs a new PostListTask with null and false and starts the
 * activity's stored refresh animation on its icon.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class RefreshAnimClickListener implements View.OnClickListener {

	final ForumListActivity activity;
	
	RefreshAnimClickListener(ForumListActivity forumListActivity)
	{
		activity = forumListActivity;
	}
	
	@Override
	public void onClick(View v) {
	    //刷新
	    activity.new PostListTask(null, false).execute();
        activity.bottomRefreshIcon.startAnimation(activity.refreshAnimation);
	}
}
