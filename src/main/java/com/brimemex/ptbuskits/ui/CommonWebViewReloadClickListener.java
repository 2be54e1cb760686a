/*
 * Reloads the web view screen by loading the activity's url field again, which returns to the page
 * the screen was opened with.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class CommonWebViewReloadClickListener implements View.OnClickListener {
    final CommonWebViewActivity activity;

    CommonWebViewReloadClickListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.url);
    }
}
