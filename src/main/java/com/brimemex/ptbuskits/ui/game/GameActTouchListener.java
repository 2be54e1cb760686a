/*
 * Hides the comment bar on any touch of the watched view. Returning false lets the touch continue
 * to the view's normal handling.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.MotionEvent;
import android.view.View;

class GameActTouchListener implements View.OnTouchListener {
  final GameActActivity activity;

  GameActTouchListener(GameActActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.setCommentVisible(false);
    return false;
  }
}
