/*
 * Click handler for the guide screen's back arrow that finishes the GameStratActivity.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class StratBackListener implements View.OnClickListener {

	final GameStratActivity activity;

	StratBackListener(GameStratActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
