/*
 * Search button on the card profile screen: opens SearchGameDetailActivity for the profile's
 * gameId, and the profile stays on the back stack.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.search.SearchGameDetailActivity;

class CardProfileSearchClickListener implements View.OnClickListener {
  final CardProfileWebViewActivity activity;

  CardProfileSearchClickListener(CardProfileWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(
        SearchGameDetailActivity.createIntentWithGame(activity, activity.gameId));
  }
}
