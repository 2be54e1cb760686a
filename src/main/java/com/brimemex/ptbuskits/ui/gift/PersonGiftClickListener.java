/*
 * Opens the user's own gift list from the gift detail screen. When nobody is logged in, it shows a
 * prompt and starts the login screen instead. Before navigating it fills the activity's cached
 * user id, token and name from the session, and closes an open result dialog.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.util.Log;
import android.view.View;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

class PersonGiftClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;

    PersonGiftClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A guest gets a toast and the login screen, opened with source "0"; the gift list is not
        // opened.
        if (!UserSession.getInstance(activity.context).isLoggedIn()) {
            ToastManager.getInstance(activity.context).makeToast(activity.getString(R.string.my_gift_login_info), true);
            activity.startActivity(LoginActivity.createIntent(activity, "0"));
        } else {
            // The credentials are loaded lazily: only when the cached user id is null or empty are
            // all three fields refreshed together from the stored user.
            if (StringUtil.isNullOrEmpty(activity.userId)) {
                UserInfo userInfo = UserSession.getInstance(activity).loadUser();
                activity.userId = userInfo.getUserId();
                activity.token = userInfo.getToken();
                activity.userName = userInfo.getUserName();
            }
            // A result dialog that is still showing is dismissed before the next screen starts.
            if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
                Log.d("GiftLog", "resultDialog dismiss");
                activity.resultDialog.dismiss();
            }
            activity.startActivity(PersonGiftListActivity.createIntent(activity));
        }
    }
}
