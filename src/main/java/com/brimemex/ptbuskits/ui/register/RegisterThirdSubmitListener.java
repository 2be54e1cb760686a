/*
 * Submit listener for the last registration step; it completes registration only when both the
 * name check and the password check pass.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

/**
 * 提交完成按钮监听器
 */
class RegisterThirdSubmitListener implements View.OnClickListener {

    final RegisterThirdActivity activity;

    RegisterThirdSubmitListener(RegisterThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The && short-circuits, so validatePassword is not run when validateName fails.
        if (activity.validateName() && activity.validatePassword()) {
            activity.onRegisterDone();
        }
    }
}
