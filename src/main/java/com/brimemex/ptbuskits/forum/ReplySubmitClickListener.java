/*
 * Sends a reply after checking the network, then login, then the trimmed message through
 * validateContent. Users who are logged out are sent to the login screen instead.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

class ReplySubmitClickListener implements View.OnClickListener {
    final ReplyPostActivity activity;

    ReplySubmitClickListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When offline, only a retry toast appears and nothing else is checked.
        if (!NetworkUtil.getInstance(activity.context).isNetworkOK())
            ToastManager.getInstance(activity).makeToast(activity.context.getString(R.string.net_error_retry_tips), false);
        else if (UserSession.getInstance(activity.context).isLoggedIn()) {
            String message = activity.messageEdit.getText().toString().trim();
            // The replying flag blocks starting a second PublishReplyTask while it is true.
            if ((activity.validateContent(message)) && (!activity.replying))
                activity.new PublishReplyTask(activity, true).execute();
        } else {
            activity.startActivity(LoginActivity.createIntent(activity.context));
        }
    }
}
