/*
 * Click handler for the "my gifts" entry in GuessGiftListActivity. It records an analytics event,
 * then either sends a logged-out user to LoginActivity with a toast or sends a logged-in user to
 * PersonGiftListActivity.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.umeng.analytics.MobclickAgent;

class MyGiftClickListener implements android.view.View.OnClickListener {
    final GuessGiftListActivity activity;

    MyGiftClickListener(GuessGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the login check, so clicks from logged-out users are counted
        // too.
        MobclickAgent.onEvent(activity.context, "action_gift_mygift");
        if (!UserSession.getInstance(activity.context).isLoggedIn()) {
            ToastManager.getInstance(activity.context).makeToast(
                    activity.getString(R.string.login_to_retry), true);
            activity.startActivity(LoginActivity.createIntent(activity, "0"));
        } else {
            activity.startActivity(PersonGiftListActivity.createIntent(activity));
        }
    }
}
