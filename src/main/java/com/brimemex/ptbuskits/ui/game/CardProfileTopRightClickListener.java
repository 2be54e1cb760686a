/*
 * Top-right button on the card profile screen: returns to the home screen through the
 * ActivityStack singleton, instead of closing only this activity.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.app.ActivityStack;

class CardProfileTopRightClickListener implements View.OnClickListener {
  final CardProfileWebViewActivity activity;

  CardProfileTopRightClickListener(CardProfileWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ActivityStack.getInstance().backToHome();
  }
}
