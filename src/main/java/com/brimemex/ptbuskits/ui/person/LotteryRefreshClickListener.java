/*
 * Refresh button handler that reloads the lottery page through the activity's loadUrl.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class LotteryRefreshClickListener implements View.OnClickListener {
	final LotteryWebviewActivity lotteryActivity;

	LotteryRefreshClickListener(final LotteryWebviewActivity activity) {
		lotteryActivity = activity;
	}

	@Override
	public void onClick(View v) {
		lotteryActivity.loadUrl();
	}

}
