/*
 * Search tap on the game home screen: opens SearchGameDetailActivity for gameId, building the
 * intent from the activity's context field.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.search.SearchGameDetailActivity;

class GameHomeSearchClickListener implements View.OnClickListener {
  final GameHomeActivity activity;

  GameHomeSearchClickListener(GameHomeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.startActivity(
        SearchGameDetailActivity.createIntentWithGame(activity.context, activity.gameId));
  }
}
