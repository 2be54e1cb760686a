/*
 * Action button on the game activity screen: calls loadUrl on GameActActivity.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class GameActActionClickListener implements View.OnClickListener {
  final GameActActivity activity;

  GameActActionClickListener(GameActActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadUrl();
  }
}
