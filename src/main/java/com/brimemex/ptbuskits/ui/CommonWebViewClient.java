/*
 * Steers page loads inside CommonWebViewActivity's WebView and mirrors them on its loading helper:
 * loading at the first start, content when a page finishes, error on failure. Each hook
 * URL-decodes the address as UTF-8 and treats addresses starting with IMAGE_URL_PREFIX as a signal
 * to stop loading and show the current content; shouldLoadUrl reports such addresses as handled. A
 * page start on the login-required address opens the login screen, sets the activity's needReload
 * flag and reloads the activity's own url.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.brimemex.ptbuskits.common.BaseWebViewClient;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class CommonWebViewClient extends BaseWebViewClient {
    final CommonWebViewActivity activity;

    CommonWebViewClient(CommonWebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Decoding first lets the prefix test match even when the address arrives
            // percent-encoded; the decoded form, not the raw one, is then passed on to the base
            // class.
            url = URLDecoder.decode(url, "UTF-8");
            Log.d("DevLog", "shouldOverrideUrlLoading=" + url);
            if (url.startsWith(CommonWebViewActivity.IMAGE_URL_PREFIX)) {
                Log.d("DevLog", "shouldOverrideUrlLoading IMAGE_PREFIX=" + url);
                activity.webView.stopLoading();
                activity.loadingHelper.showContent();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only while firstLoad is set does a page start show the loading view, so later
        // navigations keep the current page on screen.
        if (firstLoad) {
            activity.loadingHelper.showLoading();
        }
        String urlIntercept = url;
        try {
            Log.d("DevLog", "url=" + url);
            urlIntercept = URLDecoder.decode(url, "UTF-8");
            if (urlIntercept.startsWith(CommonWebViewActivity.IMAGE_URL_PREFIX)) {
                activity.webView.stopLoading();
                activity.loadingHelper.showContent();
                // Returning before the base call keeps the base class from treating an image
                // address as a normal page start.
                return;
            }
            // The page asks for a login: open the login screen and reload the original page
            if (urlIntercept.contains("http://m.portal.example/nowhere?notlogin=1")) {
                // needReload is a static field of CommonWebViewActivity, so setting it here is
                // visible to every instance of that class.
                CommonWebViewActivity.needReload = true;
                activity.startActivity(new Intent(activity, LoginActivity.class));
                // Loading activity.url replaces the login-required address with the page the
                // activity was opened for.
                activity.webView.loadUrl(activity.url);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The base class receives the decoded address, or the original one if decoding threw.
        super.onPageStarted(view, urlIntercept, favicon);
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
        try {
            url = URLDecoder.decode(url, "UTF-8");
            Log.d("DevLog", "urlIntercept=" + url);
            if (url.startsWith(CommonWebViewActivity.IMAGE_URL_PREFIX)) {
                Log.d("DevLog", "urlIntercept IMAGE_PREFIX=" + url);
                activity.webView.stopLoading();
                activity.loadingHelper.showContent();
                // true tells the caller the image address has been dealt with; every other address
                // returns false.
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }
}
