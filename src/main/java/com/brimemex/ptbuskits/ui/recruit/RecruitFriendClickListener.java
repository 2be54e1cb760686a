/*
 * Dispatches clicks on the friend screen by view id: back, apply, the two login dialog buttons and
 * the bottom refresh image. Apply checks the network first and login second, and only then opens
 * ComradeApplyActivity for a result with code 4, which the activity's onActivityResult handles.
 * Bottom refresh repeats the pull-down reload: spin the icon, clear the cursor and load page one.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.content.Intent;
import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.bean.ServerItemBean;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import java.io.Serializable;
import java.util.List;

class RecruitFriendClickListener implements View.OnClickListener {
    final RecruitFriendActivity owner;

    RecruitFriendClickListener(RecruitFriendActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_back:
                owner.finish();
                break;
            case R.id.button_recruit_apply: {
                if (!NetworkUtil.getInstance(owner).isNetworkOK()) {
                    ToastManager.getInstance(owner).makeToast(
                            owner.getResources().getString(R.string.net_error_retry_tips), false
                    );
                }
                else if (!UserSession.getInstance(owner).isLoggedIn()) {
                    owner.loginDialog.show();
                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(owner, ComradeApplyActivity.class);
                    intent.putExtra("cardid", "" + owner.cardId);
                    intent.putExtra("cardname", owner.cardTitle);
                    intent.putExtra("gameid", owner.gameId);
                    // The server list is read again from the intent because onCreate replaced the
                    // field with an empty list; the result is also stored back on the activity.
                    owner.serverList = (List<ServerItemBean>) owner.getIntent().getSerializableExtra("server_list");
                    intent.putExtra("server_list", (Serializable) owner.serverList);
                    owner.startActivityForResult(intent, 4);
                }
                break;
            }
            case R.id.button_dialog_confirm: {
                Intent intent = new Intent();
                intent.setClass(owner, LoginActivity.class);
                // The dialog is dismissed before the login screen starts, so it is not left
                // showing over the friend screen.
                owner.loginDialog.dismiss();
                owner.startActivity(intent);
                break;
            }
            case R.id.button_dialog_cancel:
                owner.loginDialog.dismiss();
                break;
            case R.id.recruit_bottom_refresh: {
                owner.bottomRefresh.startAnimation(owner.rotateAnimation);
                // Same steps as a pull-down: a null cursor and loadMore false make the task
                // replace the list with the first page.
                owner.lastId = null;
                owner.loadMore = false;
                owner.new FriendLoadTask(owner.loadMore).execute();
                break;
            }
        }
    }
}
