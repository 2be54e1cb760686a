/*
 * Back button listener for phone-based password recovery; a click finishes
 * RetrievePassPhoneActivity and leaves the screen.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

/**
 * 返回按钮监听器
 */
class RetrievePassPhoneBackListener implements View.OnClickListener {

    final RetrievePassPhoneActivity activity;

    RetrievePassPhoneBackListener(RetrievePassPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
