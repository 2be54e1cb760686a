/*
 * Opens the comment bar and then moves focus into commentInput, so typing can start at once.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class GameActInputClickListener implements View.OnClickListener {
  final GameActActivity activity;

  GameActInputClickListener(GameActActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setCommentVisible(true);
    activity.commentInput.requestFocus();
  }
}
