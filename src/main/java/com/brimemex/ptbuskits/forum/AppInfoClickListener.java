/*
 * Click handler that finishes every activity held by the app-wide ActivityStack singleton, not
 * only the forum list that created it.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

import com.brimemex.ptbuskits.app.ActivityStack;

class AppInfoClickListener implements View.OnClickListener {
	
	final ForumListActivity activity;
	
	AppInfoClickListener(ForumListActivity forumListActivity)
	{
		activity = forumListActivity;
	}
	
	@Override
	public void onClick(View v) {
		// 退出整个APP
		ActivityStack.getInstance().finishAll();
	}

}
