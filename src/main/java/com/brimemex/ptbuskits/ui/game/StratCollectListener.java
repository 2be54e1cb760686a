/*
 * Opens the collections list for the guide screen's game and logs an analytics event first.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.ui.person.PersonCollectionsListActivity;
import com.umeng.analytics.MobclickAgent;

class StratCollectListener implements View.OnClickListener {

	final GameStratActivity activity;

	StratCollectListener(GameStratActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "action_gamestrat_collect");
		// The activity's gameId goes to PersonCollectionsListActivity so the collections shown
		// belong to this game.
		activity.startActivity(PersonCollectionsListActivity.newIntent(activity, activity.gameId));
	}

}
