/*
 * Acts on a click according to the current tab, compared by identity with entries of
 * activity.tabs. On the gift tab (index 1) it opens the user's gift list, or shows a toast and the
 * login screen when no one is logged in; on the person tab (index 4) it posts a LOGOUT_REFRESH
 * event on the default EventBus and hides logoutText.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.ui.gift.PersonGiftListActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.umeng.analytics.MobclickAgent;

class MainTabGiftClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    MainTabGiftClickListener(final MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //我的礼包点击
       if(activity.currentTab == activity.tabs.get(1)){
           MobclickAgent.onEvent(activity, "action_gift_mygift");
           //未登录去登陆
           if(!UserSession.getInstance(activity).isLoggedIn()){
               ToastManager.getInstance(activity).makeToast(activity.getString(R.string.my_gift_login_info),true);
               activity.startActivity(LoginActivity.createIntent(activity, "0"));
           }else{//已登陆进礼包列表
               activity.startActivity(PersonGiftListActivity.createIntent(activity));
           }
       }else if(activity.currentTab == activity.tabs.get(4)){//注销点击
           // Logout is broadcast as an event rather than done here, so each subscriber to
           // LOGOUT_REFRESH reacts on its own; on any other tab the click does nothing.
           de.greenrobot.event.EventBus.getDefault().post(new EventMessage<String>(
                   EventType.LOGOUT_REFRESH));
           activity.logoutText.setVisibility(View.GONE);
       }
    }

}
