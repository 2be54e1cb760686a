/*
 * Reloads the activity list from an empty cursor on click, passing true where both pull handlers
 * pass false.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

/**
 * Click — retry
 * 
 */
class HomeActListRetryListener implements View.OnClickListener {
	final HomeActListActivity activity;
	
	HomeActListRetryListener(HomeActListActivity aa) {
		activity = aa;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadActivities("", true);
	}

}
