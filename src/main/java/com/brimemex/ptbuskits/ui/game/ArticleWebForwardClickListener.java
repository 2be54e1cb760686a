/*
 * Forward button for the article web view: moves forward in the WebView history, and does nothing
 * when there is no later page.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class ArticleWebForwardClickListener implements View.OnClickListener {
  final ArticleWebViewActivity activity;

  ArticleWebForwardClickListener(ArticleWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.webView.canGoForward()) {
      activity.webView.goForward();
    }
  }
}
