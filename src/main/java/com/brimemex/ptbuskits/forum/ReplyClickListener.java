/*
 * Logs the analytics event "action_bbs_reply" and opens the reply screen with openReply(0, true).
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ReplyClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    ReplyClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "action_bbs_reply");
        activity.openReply(0, true);
    }
}
