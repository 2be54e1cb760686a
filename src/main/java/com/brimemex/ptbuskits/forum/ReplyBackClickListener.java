/*
 * Handles the back button of the reply editor. Unsent content brings up a leave-confirmation
 * dialog; otherwise the activity finishes at once.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class ReplyBackClickListener implements View.OnClickListener {
    final ReplyPostActivity activity;

    ReplyBackClickListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.hasUnsentContent())
            this.activity.showConfirmDialog("提示", "当前有尚未发布的内容，确定离开编辑界面？");
        else
            this.activity.finish();
    }
}
