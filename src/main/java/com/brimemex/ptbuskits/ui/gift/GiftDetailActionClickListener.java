/*
 * Click handler for the two actions on the gift detail screen, chosen by the actionType given at
 * construction. One opens the user's gift list after a login check; the other starts claiming the
 * gift through the activity.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Intent;
import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

class GiftDetailActionClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    /**
     * Only 4 and 6 are handled; any other value makes the click do nothing.
     */
    final int actionType;

    GiftDetailActionClickListener(GiftDetailActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 4:
                // With no user logged in, this shows a toast and opens the login screen but leaves
                // the result dialog open. The break skips the gift-list navigation.
                if (!UserSession.getInstance(activity.context).isLoggedIn()) {
                    ToastManager.getInstance(activity.context).makeToast(
                            activity.getString(R.string.login_to_retry), true);
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    break;
                }
                if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
                    activity.resultDialog.dismiss();
                }
                activity.startActivity(PersonGiftListActivity.createIntent(activity));
                break;
            case 6:
                if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
                    activity.resultDialog.dismiss();
                }
                // The dialog is closed before takeGift runs, and this path makes no login check.
                activity.takeGift();
                break;
        }
    }
}
