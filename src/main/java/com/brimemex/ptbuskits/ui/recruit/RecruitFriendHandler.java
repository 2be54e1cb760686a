/*
 * Handles MSG_REFRESH_DONE for the friend screen, which is sent when a pull-up finds no more
 * pages. It stops the bottom spin and closes the list header, but only while the header is
 * refreshing.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.os.Handler;
import android.os.Message;

class RecruitFriendHandler extends Handler {
    final RecruitFriendActivity owner;

    RecruitFriendHandler(RecruitFriendActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RecruitFriendActivity.MSG_REFRESH_DONE:
                if (owner.listView.isRefreshing()) {
                    owner.bottomRefresh.clearAnimation();
                    owner.listView.onRefreshComplete();
                }
                break;
            default:
                break;
        }
    }
}
