/*
 * Routes every tap in the person center by view id. Profile and avatar taps open the settings
 * screen for the user read from UserSession; login and register open their screens; sign-in,
 * posts, notices, lottery and gifts first check the session and only show a login prompt when
 * nobody is logged in. The collections tap opens without a login check, and the more-games button
 * posts an ENTER_GAME_TAB event on the default EventBus instead of starting an activity.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Intent;
import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.brimemex.ptbuskits.ui.register.RegisterActivity;
import com.umeng.analytics.MobclickAgent;

class PersonCenterClickListener implements View.OnClickListener{

    final PersonCenterFragment fragment;

    PersonCenterClickListener(PersonCenterFragment fragment){
        this. fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.person_info_layout:
            case R.id.user_avator:
                // The user is loaded fresh from the session on each tap, so the settings screen
                // gets the latest saved profile rather than one cached in the fragment.
                UserInfo user = UserSession.getInstance(fragment.getActivity()).loadUser();
                fragment.context.startActivity(PersonSettingActivity.newIntent(fragment.context, user));
                MobclickAgent.onEvent(fragment.getActivity(), "action_person_info");
                break;

            case R.id.user_login_btn:
                // Both fragment flags are raised before login starts; PersonCenterRefreshListener
                // raises pullKdjnPending the same way before it calls syncUserData.
                fragment.pullKdjnPending = true;
                fragment.needRefresh = true;
                fragment.context.startActivity(LoginActivity.createIntent(fragment.context));
                break;

            case R.id.user_regist_btn:
                fragment.startActivity(RegisterActivity.newIntent(fragment.context));
                break;

            case R.id.sign_in_btn:
                // This login check, repeated for posts, notices, lottery and gifts, ends the case
                // with a toast asking the user to log in, so no screen opens.
                if (!fragment.userSession.getInstance(fragment.context).isLoggedIn()) {
                    ToastManager.getInstance(fragment.context).makeToast("请登录后重试", true);
                    break;
                }
                // The page address is the base_url string resource with a fixed path appended, and
                // the title comes from the sign_in string.
                fragment.startActivity(LotteryWebviewActivity.createIntent(fragment.getActivity(), fragment.getString(R.string.sign_in), fragment.getString(R.string.base_url) + "webview/signIn/"));
                break;

            case R.id.layout_post:
                if (!fragment.userSession.getInstance(fragment.context).isLoggedIn()) {
                    ToastManager.getInstance(fragment.context).makeToast("请登录后重试", true);
                    break;
                }
                // Opens the user's own post list with three empty strings as arguments.
                fragment.context.startActivity(PersonPostsListActivity.newIntent(fragment.context, "", "", ""));
                break;

            case R.id.layout_collection:
                // Passes null as the second argument, and unlike the cases around it this one has
                // no login check.
                fragment.startActivity(PersonCollectionsListActivity.newIntent(fragment.getActivity(), null));
                MobclickAgent.onEvent(fragment.getActivity(), "action_person_collect");
                break;

            case R.id.layout_notice:
                if (!fragment.userSession.getInstance(fragment.context).isLoggedIn()) {
                    ToastManager.getInstance(fragment.context).makeToast("请登录后重试", true);
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(fragment.context, PersonNoticeListActivity.class);
                fragment.context.startActivity(intent);
                break;

            case R.id.game_info_more_btn:
                EventMessage<String> eventMessage = new EventMessage<String>(EventType.ENTER_GAME_TAB);
                // The tab switch is left to whichever subscriber handles ENTER_GAME_TAB; this
                // listener only posts the event.
                de.greenrobot.event.EventBus.getDefault().post(eventMessage);
                break;

            case R.id.layout_lottery:
                if (!fragment.userSession.getInstance(fragment.context).isLoggedIn()) {
                    ToastManager.getInstance(fragment.context).makeToast("请登录后重试", true);
                    break;
                }
                // Built the same way as the sign-in page, with the my_lottery title and a
                // different path after base_url.
                fragment.startActivity(LotteryWebviewActivity.createIntent(fragment.getActivity(), fragment.getString(R.string.my_lottery), fragment.getString(R.string.base_url) + "webview/lottery/"));
                break;

            case R.id.layout_gift:
                if (!fragment.userSession.getInstance(fragment.context).isLoggedIn()) {
                    ToastManager.getInstance(fragment.context).makeToast("请登录后重试", true);
                    break;
                }
                fragment.startActivity(MyAwardTabActivity.newIntent(fragment.getActivity()));
                break;

            default:
                // Taps on views with any other id are ignored.
                break;
        }
    }
}
