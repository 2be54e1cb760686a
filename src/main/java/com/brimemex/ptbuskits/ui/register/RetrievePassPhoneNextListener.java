/*
 * Next button listener for phone recovery. It requires a non-empty phone field before starting a
 * SendCodeTask that requests a verification code; an empty field shows a toast instead.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;

/**
 * 发送验证码按钮监听器
 */
class RetrievePassPhoneNextListener implements View.OnClickListener {

    final RetrievePassPhoneActivity activity;

    RetrievePassPhoneNextListener(RetrievePassPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isNullOrEmpty(activity.phoneEdit.getText().toString())) {
            ToastManager.getInstance(activity.context).makeToast(activity.getString(R.string.input_bond_phone),
                    false);
        } else {
            // The emptiness check is on the phone field, but the task is given activity.bandPhone.
            // The request itself reads the phone field's text.
            activity.new SendCodeTask(activity.bandPhone, activity).execute();
        }
    }
}
