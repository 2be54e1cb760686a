/*
 * Back button listener for the QQ login web page; a click finishes QQLoginWebViewActivity and
 * closes the screen.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

/**
 * 返回按钮监听器
 */
class QQLoginBackListener implements View.OnClickListener {

    final QQLoginWebViewActivity activity;

    QQLoginBackListener(QQLoginWebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
