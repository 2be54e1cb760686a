/*
 * Back button on the game activity screen: closes GameActActivity outright.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class GameActBackClickListener implements View.OnClickListener {
  final GameActActivity activity;

  GameActBackClickListener(GameActActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
