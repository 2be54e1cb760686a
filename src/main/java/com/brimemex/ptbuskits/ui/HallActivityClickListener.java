/*
 * Logs the Umeng event action_hall_activity, then opens the full activity list screen, when the
 * hall's view-all activities entry is clicked.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Click - viewall ActivityList
 * 
 */
class HallActivityClickListener implements View.OnClickListener {
	final HallFragment hallFragment;
	
	HallActivityClickListener(HallFragment hf) {
		hallFragment = hf;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(hallFragment.context, "action_hall_activity");
		hallFragment.context.startActivity(HomeActListActivity.createIntent(hallFragment.context));
	}

}
