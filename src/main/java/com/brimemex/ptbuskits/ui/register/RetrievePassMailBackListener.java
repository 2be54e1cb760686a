/*
 * Back button listener for mail-based password recovery; a click finishes RetrievePassMailActivity
 * and sends no mail.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

/**
 * 返回按钮监听器
 */
class RetrievePassMailBackListener implements View.OnClickListener {

    final RetrievePassMailActivity activity;

    RetrievePassMailBackListener(RetrievePassMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
