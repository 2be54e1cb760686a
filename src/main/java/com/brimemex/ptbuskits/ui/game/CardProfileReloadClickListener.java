/*
 * Reload button: loads the activity's url field again, not the page currently shown in the
 * WebView.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class CardProfileReloadClickListener implements View.OnClickListener {
  final CardProfileWebViewActivity activity;

  CardProfileReloadClickListener(CardProfileWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.webView.loadUrl(activity.url);
  }
}
