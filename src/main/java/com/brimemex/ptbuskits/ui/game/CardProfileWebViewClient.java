/*
 * WebViewClient for CardProfileWebViewActivity. Recruit-scheme links go to openRecruitLink. Unless
 * the screen was started from the card list, card info links open through openCardProfile. All
 * other loads fall to BaseWebViewClient, and page start, finish and error drive the activity's
 * loading helper.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.brimemex.ptbuskits.common.BaseWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class CardProfileWebViewClient extends BaseWebViewClient {
  final CardProfileWebViewActivity activity;

  CardProfileWebViewClient(CardProfileWebViewActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    try {
      Log.d("AlexK", "Url=" + url);
      // This check runs on the raw url before decoding, whatever startFromCardList holds.
      if (url.startsWith(CardProfileWebViewActivity.RECRUIT_SCHEME)) {
        activity.openRecruitLink(url);
        return true;
      }
      // When started from the card list, card info links are not intercepted and follow the
      // default handling.
      if (!activity.startFromCardList) {
        // Decoding here lets encoded card info links still match. The decoded url is also what
        // reaches the base class.
        url = URLDecoder.decode(url, "UTF-8");
        // Card info links open as a new profile. Card list links (and recruit links, handled above) fall through to
        // default handling.
        if (!url.contains("jnrecruit://re.cruit")
            && !url.contains("card_list")
            && url.contains("card_info")) {
          // For example, a decoded url containing "card_info" but neither "card_list" nor the
          // recruit host opens as a new profile.
          activity.openCardProfile(url);
          return true;
        }
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return super.shouldOverrideUrlLoading(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap bm) {
    // The loading view is shown only while firstLoad is set.
    if (firstLoad) {
      activity.loadingHelper.showLoading();
    }
    super.onPageStarted(view, url, bm);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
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
