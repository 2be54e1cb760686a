/*
 * Opens LastArticleListActivity in its update-list form for the current game.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class StratUpdateListener implements View.OnClickListener {

	final GameStratActivity activity;

	StratUpdateListener(GameStratActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Null strat id and name make that screen use the update title and the update-list
		// request.
		activity.startActivity(LastArticleListActivity.createIntent(activity, activity.gameId, null, null));
	}

}
