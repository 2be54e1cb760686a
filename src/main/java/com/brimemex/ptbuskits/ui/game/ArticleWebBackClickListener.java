/*
 * Back button for the article web view: steps back in the WebView history, and does nothing when
 * there is no earlier page.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class ArticleWebBackClickListener implements View.OnClickListener {
  final ArticleWebViewActivity activity;

  ArticleWebBackClickListener(ArticleWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.webView.canGoBack()) {
      activity.webView.goBack();
    }
  }
}
