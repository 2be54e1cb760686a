/*
 * Pull-to-refresh handler for the guide list that reloads it silently, leaving the list's own
 * spinner as the only progress sign.
 */
package com.brimemex.ptbuskits.ui.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StratRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final GameStratActivity activity;

	StratRefreshListener(GameStratActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// StratLoadTask's showResult ends the spinner through onRefreshComplete.
		activity.new StratLoadTask(true).execute();
	}

}
