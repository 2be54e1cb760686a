/*
 * Publish button handler: logs an analytics event, then opens the post editor for the activity's
 * forumId if a user is logged in, or the login screen otherwise.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Intent;
import android.view.View;

import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.umeng.analytics.MobclickAgent;

class PublishClickListener implements View.OnClickListener {

	final ForumListActivity activity;

	PublishClickListener(ForumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The event is counted on every tap, whether or not the user is logged in.
		MobclickAgent.onEvent(activity, "action_bbs_publish");
		if (UserSession.getInstance(activity).isLoggedIn()) {
			Intent intent = PublishPostActivity.createIntent(activity, activity.forumId);
			activity.startActivity(intent);
		} else {
			activity.startActivity(LoginActivity.createIntent(activity));
		}

	}
}
