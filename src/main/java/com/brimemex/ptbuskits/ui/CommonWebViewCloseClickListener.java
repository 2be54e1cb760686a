/*
 * Closes the web view screen by finishing CommonWebViewActivity when its close control is clicked.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class CommonWebViewCloseClickListener implements View.OnClickListener {
    final CommonWebViewActivity activity;

    CommonWebViewCloseClickListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
