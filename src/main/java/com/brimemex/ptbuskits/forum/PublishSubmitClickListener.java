/*
 * Validates and submits a new forum post. It checks the network, then a non-empty trimmed subject,
 * then login, in that order. Only when all pass does it start a PublishPostTask.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

class PublishSubmitClickListener implements View.OnClickListener {
    final PublishPostActivity activity;

    PublishSubmitClickListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When offline, only a retry toast is shown and nothing else is checked.
        if (!NetworkUtil.getInstance(this.activity.context).isNetworkOK()) {
            ToastManager.getInstance(this.activity).makeToast(this.activity.context.getString(R.string.net_error_retry_tips), false);
        } else {
            String str = this.activity.subjectEdit.getText().toString().trim();
            String body = this.activity.messageEdit.getText().toString().trim();

            // The subject is checked before login, so an empty subject is reported even to a user
            // who is logged out.
            if (StringUtil.isNullOrEmpty(str))
                ToastManager.getInstance(this.activity).makeToast(this.activity.context.getString(R.string.no_title), false);
            else if (UserSession.getInstance(this.activity.context).isLoggedIn()) {
                // checkPostLength vets the trimmed body. The submitting flag stops a second task
                // from starting while it is true.
                if ((this.activity.checkPostLength(body)) && (!this.activity.submitting))
                    this.activity.new PublishPostTask(this.activity, true).execute(new Void[0]);
            } else
                activity.startActivity(LoginActivity.createIntent(this.activity.context));

        }
    }
}
