/*
 * Back button of the card profile screen: closes the activity instead of stepping back in WebView
 * history.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class CardProfileBackClickListener implements View.OnClickListener {
  final CardProfileWebViewActivity activity;

  CardProfileBackClickListener(CardProfileWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
