/*
 * Shows a progress dialog while the WebView loads a page and hides it when loading finishes. The
 * dialog is created once per client and reused for every page load.
 */
package com.brimemex.ptbuskits.forum;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadingWebViewClient extends WebViewClient {

    private ProgressDialog progressDialog;
    final PostDetailActivity activity;

    LoadingWebViewClient(PostDetailActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressDialog.setMessage("正在加载，请稍候...");
        // onPageStarted can fire again for redirects before the page finishes; this check prevents
        // a second show call.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressDialog.dismiss();
    }
}
