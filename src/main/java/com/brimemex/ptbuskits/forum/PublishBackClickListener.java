/*
 * Handles the back button of the post editor. With unsaved content it asks the user to confirm
 * leaving through an alert; otherwise it closes the activity at once.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class PublishBackClickListener implements View.OnClickListener {
    final PublishPostActivity activity;

    PublishBackClickListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.hasUnsavedContent())
            this.activity.showAlert("提示","当前有尚未发布的内容，确定离开编辑界面？");
        else
            this.activity.finish();
    }
}
