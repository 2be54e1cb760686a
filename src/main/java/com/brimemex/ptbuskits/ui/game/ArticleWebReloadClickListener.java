/*
 * Reload button: loads the activity's url field again, rather than whatever page the WebView is
 * currently showing.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class ArticleWebReloadClickListener implements View.OnClickListener {
  final ArticleWebViewActivity activity;

  ArticleWebReloadClickListener(ArticleWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.webView.loadUrl(activity.url);
  }
}
