/*
 * One listener serves the three state buttons on the gift detail screen and picks its branch by
 * view id. Each branch reports an analytics event, choosing one name when the screen was opened
 * with source "0" and another otherwise. Then it calls the matching action on the activity: the
 * reserve button calls bindTopBar, the present button calls presentGift and the tao button calls
 * takeGift.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.util.Log;
import android.view.View;

import com.brimemex.ptbuskits.R;
import com.umeng.analytics.MobclickAgent;

class GiftStateButtonListener implements View.OnClickListener {
    final GiftDetailActivity activity;

    GiftStateButtonListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.gift_state_btn_reserve:
                // The literal comes first, so a null fromSource takes the else branch instead of
                // throwing.
                if ("0".equals(activity.fromSource)) {
                    MobclickAgent.onEvent(activity, "action_gift_book");
                } else {
                    MobclickAgent.onEvent(activity, "action_gift_giftinfo_book");
                }
                activity.bindTopBar();
                Log.d("GiftLog", "gift_state_btn_reserve OnClick");
                break;
            case R.id.gift_state_btn_present:
                if ("0".equals(activity.fromSource)) {
                    MobclickAgent.onEvent(activity, "action_gift_get");
                } else {
                    MobclickAgent.onEvent(activity, "action_gift_giftinfo_get");
                }
                Log.d("GiftLog", "gift_state_btn_present OnClick");
                activity.presentGift();
                break;
            case R.id.gift_state_btn_tao:
                if ("0".equals(activity.fromSource)) {
                    MobclickAgent.onEvent(activity, "action_gift_getrandom");
                } else {
                    MobclickAgent.onEvent(activity, "action_gift_giftinfo_getrandom");
                }
                Log.d("GiftLog", "gift_state_btn_tao OnClick");
                activity.takeGift();
                break;
        }
    }
}
