/*
 * WebViewClient for GameActActivity. A decoded link starting with ACTIVITY_INPUT_URL opens the
 * comment bar instead of navigating, and other links go to BaseWebViewClient. Page start, finish
 * and error switch the activity's loading helper between its loading, content and error views.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.brimemex.ptbuskits.common.BaseWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class GameActWebViewClient extends BaseWebViewClient {
  final GameActActivity activity;

  GameActWebViewClient(GameActActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    try {
      // URLDecoder throws IllegalArgumentException on a malformed percent escape. Either failure
      // leaves url undecoded and falls through to the base class.
      url = URLDecoder.decode(url, "UTF-8");
      if (url.startsWith(GameActActivity.ACTIVITY_INPUT_URL)) {
        activity.setCommentVisible(true);
        return true;
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return super.shouldOverrideUrlLoading(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap bitmap) {
    // The loading view is shown on every page start, not only on the first load.
    activity.loadingHelper.showLoading();
    super.onPageStarted(view, url, bitmap);
  }

  @Override public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    activity.loadingHelper.showContent();
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    activity.loadingHelper.showError();
  }

  @Override
  public boolean shouldLoadUrl(WebView view, String url) {
    // Returns false for every url.
    return false;
  }
}
