/*
 * Retry handler that reloads the guide list with the full loading view shown.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class StratRetryListener implements View.OnClickListener {

	final GameStratActivity activity;

	StratRetryListener(GameStratActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.new StratLoadTask(false).execute();
	}

}
