/*
 * Refresh click handler that starts a new HomeLoadTask for the activity's current gameId, passing
 * an empty string as the third argument.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class GameHomeRefreshListener implements View.OnClickListener {

	final GameHomeActivity activity;

	GameHomeRefreshListener(GameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.new HomeLoadTask(false, activity.gameId, "", false).execute();
	}

}
