/*
 * Opens game search for the guide screen's game and logs an analytics event first.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.search.SearchGameDetailActivity;
import com.umeng.analytics.MobclickAgent;

class StratSearchListener implements View.OnClickListener {

	final GameStratActivity activity;

	StratSearchListener(GameStratActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "action_gamestrat_search");
		// activity.context is set in setupViews, which runs during onCreate, before any click can
		// occur.
		activity.startActivity(SearchGameDetailActivity.createIntentWithGame(activity.context, activity.gameId));
	}

}
