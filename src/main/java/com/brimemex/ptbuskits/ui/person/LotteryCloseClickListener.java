/*
 * Close button handler for the lottery web page that finishes its activity when clicked.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class LotteryCloseClickListener implements View.OnClickListener {
	final LotteryWebviewActivity lotteryActivity;

	LotteryCloseClickListener(final LotteryWebviewActivity activity) {
		lotteryActivity = activity;
	}

	@Override
	public void onClick(View v) {
		lotteryActivity.finish(); // 返回
	}
}
