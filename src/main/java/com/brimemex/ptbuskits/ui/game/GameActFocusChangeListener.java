/*
 * Ties the watched view's focus to the soft keyboard. Gaining focus toggles the keyboard. Losing
 * focus hides the keyboard and also hides the comment bar.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.util.KeyboardUtil;

class GameActFocusChangeListener implements View.OnFocusChangeListener {
  final GameActActivity activity;

  GameActFocusChangeListener(GameActActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      KeyboardUtil.toggleKeyboard(activity);
    } else {
      KeyboardUtil.hideKeyboard(activity);
      activity.setCommentVisible(false);
    }
  }
}
