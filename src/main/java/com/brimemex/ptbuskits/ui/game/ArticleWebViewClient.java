/*
 * WebViewClient for ArticleWebViewActivity. It catches image links that carry an index into the
 * activity's imageUrls and opens FullImageActivity for them. It moves the activity's loading
 * helper through loading, content and error states. After each page finishes, it pushes the page's
 * HTML to a JavaScript object and refreshes the history bar. Other links go to BaseWebViewClient.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.brimemex.ptbuskits.common.BaseWebViewClient;
import com.brimemex.ptbuskits.ui.FullImageActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ArticleWebViewClient extends BaseWebViewClient {
  final ArticleWebViewActivity activity;


  ArticleWebViewClient(ArticleWebViewActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    try {
      // Decoding first lets an encoded image link still match the scheme prefix.
      url = URLDecoder.decode(url, "UTF-8");
      Log.d("AlexK", "shouldOverrideUrlLoading url=" + url);
      if (url.startsWith(ArticleWebViewActivity.IMG_SCHEME)) {
        if (activity.imageUrls != null && activity.imageUrls.size() > 0) {
          // The index is the text after the scheme, so the scheme followed by "2" gives index 2.
          int index = Integer.parseInt(url.substring(
              url.indexOf(ArticleWebViewActivity.IMG_SCHEME) + ArticleWebViewActivity.IMG_SCHEME.length()
          ));
          // An out-of-range index opens nothing, but the link is still consumed below, so the
          // WebView does not navigate to it.
          if (index < activity.imageUrls.size()) {
            Log.d("AlexK", "Go to FullImage index=" + index + " url=" + activity.imageUrls.get(index));
            Intent intent = FullImageActivity.newIntent(activity, activity.imageUrls.get(index), activity.imageUrls);
            activity.startActivity(intent);
          }
        }
        // Image links are always consumed, even when imageUrls is null or empty.
        return true;
      } else {
        return super.shouldOverrideUrlLoading(view, url);
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Reached only when decoding throws. In that case the undecoded url is passed on.
    return super.shouldOverrideUrlLoading(view, url);
  }


  @Override
  public void onPageStarted(WebView view, String url, Bitmap bm) {
    Log.d("AlexK", "onPageStarted " + url);
    // The loading view is shown only while the base class's firstLoad flag is set.
    if (firstLoad) {
      activity.loadingHelper.showLoading();
    }
    super.onPageStarted(view, url, bm);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    Log.d("AlexK", "onPageFinished " + url);
    // Wraps the html element's inner HTML in head tags and passes it to getSource on local_parser.
    // That object has to be registered on the WebView for the call to reach Java.
    view.loadUrl("javascript:window.local_parser.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    super.onPageFinished(view, url);
    activity.loadingHelper.showContent();

    // Runs after every finished page, once the new page is in the WebView history.
    activity.refreshHistoryBar();
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    Log.d("AlexK", "onReceivedError " + failingUrl);
    super.onReceivedError(view, errorCode, description, failingUrl);
    activity.loadingHelper.showError();
  }

  @Override
  public boolean shouldLoadUrl(WebView view, String url) {
    Log.d("AlexK", "urlIntercept " + url);
    // Returns false for every url.
    return false;
  }
}
