/*
 * Handles the next button on the account entry screen. It stores the typed name on the activity
 * and shows a toast when the name is empty. Otherwise it starts a CheckNameTask to look the
 * account up.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.InputValidator;

class PreNextListener implements View.OnClickListener {

    final RetrievePassPreActivity activity;

    PreNextListener(RetrievePassPreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity first because the task is built from this field and keeps its own
        // copy for the request.
        activity.userName = InputValidator.getInputText(activity.userEdit);
        if (StringUtil.isNullOrEmpty(activity.userName)) {
            ToastManager.getInstance(activity).makeToast(activity.getResources().getString(R.string.login_name_empty), true);
        } else {
         // 发送验证请求
            activity.new CheckNameTask(activity.userName, activity).execute();
        }
    }
}
