/*
 * Handles the "my gift" button on the category gift screen. It logs an analytics event, then sends
 * a logged-out user to the login screen with a toast and a logged-in user to the personal gift
 * list.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.umeng.analytics.MobclickAgent;

class CategoryGiftMyGiftClickListener implements View.OnClickListener {

    final CategoryGiftListActivity activity;

    CategoryGiftMyGiftClickListener(CategoryGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.context, "action_gift_mygift");
        // Login state is read from the user session on every click, so a login completed on the
        // login screen takes effect on the next tap.
        if (!UserSession.getInstance(activity.context).isLoggedIn()) {
            ToastManager.getInstance(activity.context).makeToast(
                    activity.getString(R.string.login_to_retry), true);
            activity.startActivity(LoginActivity.createIntent(activity, "0"));
        } else {
            activity.startActivity(PersonGiftListActivity
                    .createIntent(activity));
        }
    }

}
