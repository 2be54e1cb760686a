/*
 * Send button listener for mail recovery. An empty mail field shows a toast asking for the bound
 * mail address; otherwise a SendMailTask is started.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;

/**
 * 发送按钮监听器
 */
class RetrievePassMailSendListener implements View.OnClickListener {

    final RetrievePassMailActivity activity;

    RetrievePassMailSendListener(RetrievePassMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A blank field stops here with a toast, and no request is made.
        if (StringUtil.isNullOrEmpty(activity.mailEdit.getText().toString())) {
            ToastManager.getInstance(activity.context).makeToast(activity.getString(R.string.input_bond_mail),
                    false);
        } else {
            // A new task is created on each click, and it reads the mail field again when it
            // builds its request.
            activity.new SendMailTask(activity).execute();
        }
    }
}
