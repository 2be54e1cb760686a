/*
 * Load-more callback for the game home list: starts a HomeLoadTask for the activity's gameId, with
 * the same fixed arguments on every call.
 */
package com.brimemex.ptbuskits.ui.game;

import com.brimemex.ptbuskits.ui.refresh.GameRefreshListView;

class GameHomeLoadMoreListener implements GameRefreshListView.OnRefreshListener {
  final GameHomeActivity activity;

  GameHomeLoadMoreListener(GameHomeActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    activity.new HomeLoadTask(true, activity.gameId, "", false).execute();
  }
}
