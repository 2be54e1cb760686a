/*
 * A dialog button listener that confirms the pending JsResult, so the page's JavaScript confirm()
 * call returns true.
 */
package com.brimemex.ptbuskits.forum;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final PostDetailActivity.JsChromeClient host;
    final JsResult jsResult;

    JsConfirmClickListener(PostDetailActivity.JsChromeClient host,
                    JsResult jsResult) {
        this.host = host;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
