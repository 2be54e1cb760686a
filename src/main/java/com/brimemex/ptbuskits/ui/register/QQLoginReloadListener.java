/*
 * Reload button listener; each click asks QQLoginWebViewActivity to post its login URL again,
 * which restarts the QQ login page.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

/**
 * 刷新按钮监听器
 */
class QQLoginReloadListener implements View.OnClickListener {

    final QQLoginWebViewActivity activity;

    QQLoginReloadListener(QQLoginWebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.postLoginUrl();
    }
}
