/*
 * Routes clicks on the settings screen by view id. Back finishes the activity. The avatar and
 * gender rows first check the network and show a retry toast when it is down, before they open the
 * photo picker or the gender dialog. Logout posts a LOGOUT_REFRESH event on the default EventBus
 * and then finishes. Ids not listed are ignored.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;

class SettingClickListener implements View.OnClickListener {
	
	final PersonSettingActivity settingActivity;
	
	SettingClickListener(final PersonSettingActivity activity) {
		settingActivity = activity;
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_back:
                settingActivity.finish();
                break;

            case R.id.layout_avator:
                // The return skips the break, but it has the same effect: nothing else in onClick
                // runs.
                if (NetworkUtil.getInstance(settingActivity).isNetworkOK() == false) {
                    ToastManager.getInstance(settingActivity).makeToast(
                            settingActivity.getResources().getString(R.string.net_error_retry_tips), false);
                    return;
                }
                settingActivity.pickPhoto();
                break;

            case R.id.layout_sex:
                if (NetworkUtil.getInstance(settingActivity).isNetworkOK() == false) {
                    ToastManager.getInstance(settingActivity).makeToast(
                            settingActivity.getResources().getString(R.string.net_error_retry_tips), false);
                    return;
                }
                settingActivity.showSexDialog();
                break;

            // The event is posted before finish, so subscribers hear of the logout while this
            // screen is still open. No network check is made here.
            case R.id.log_out_btn:
                //账户登出
            	de.greenrobot.event.EventBus.getDefault().post(
                        new EventMessage<Void>(EventType.LOGOUT_REFRESH));
                settingActivity.finish();
                break;

            default:
                break;
        }
    }

}
