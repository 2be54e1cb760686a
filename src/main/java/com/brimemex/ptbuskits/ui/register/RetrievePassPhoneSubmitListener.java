/*
 * Submit listener for phone recovery. It saves the entered verification code on the activity,
 * checks it, and starts a VerifyCodeTask when the check passes.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

import com.brimemex.ptbuskits.common.InputValidator;

/**
 * 提交按钮监听器
 */
class RetrievePassPhoneSubmitListener implements View.OnClickListener {

    final RetrievePassPhoneActivity activity;

    RetrievePassPhoneSubmitListener(RetrievePassPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The code is stored before validation because the verify request reads pendingValue. It
        // is overwritten on every click, even when the check then fails.
        activity.pendingValue = InputValidator.getInputText(activity.idCodeEdit);
        if (activity.validateIdCode(activity.pendingValue)) {
            activity.new VerifyCodeTask(activity).execute();
        }
    }
}
