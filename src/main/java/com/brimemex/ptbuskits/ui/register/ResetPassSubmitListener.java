/*
 * Submit listener for the reset-password screen; it starts a ResetPassTask only after the
 * activity's password check passes.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

/**
 * 提交按钮监听器
 */
class ResetPassSubmitListener implements View.OnClickListener {

    final RetrieveResetPassActivity activity;

    ResetPassSubmitListener(RetrieveResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validatePassword()) {
            // Each valid click creates and executes a new inner task, bound to this activity and
            // given its username, password and bound phone.
            activity.new ResetPassTask(activity.username, activity.password, activity.bandPhone, activity).execute();
        }
    }
}
