/*
 * Button listener for the register screen; a click cancels registration through
 * RegisterActivity.cancelRegister.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

/**
 * 按钮监听器
 */
class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.cancelRegister();
    }
}
