/*
 * Search button on the game home screen: opens SearchGameDetailActivity for the current gameId,
 * and uses the activity's context field to build the intent.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.search.SearchGameDetailActivity;

class GameHomeSearchButtonClickListener implements View.OnClickListener {
  final GameHomeActivity activity;

  GameHomeSearchButtonClickListener(GameHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(
        SearchGameDetailActivity.createIntentWithGame(activity.context, activity.gameId));
  }
}
