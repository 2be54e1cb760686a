/*
 * Back button listener for the reset-password screen; a click finishes RetrieveResetPassActivity
 * and leaves without resetting anything.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

/**
 * 返回按钮监听器
 */
class ResetPassBackListener implements View.OnClickListener {

    final RetrieveResetPassActivity activity;

    ResetPassBackListener(RetrieveResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
