/*
 * Click handler that collapses the emoji grid if it is visible and otherwise does nothing. It
 * leaves the soft keyboard untouched.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class ReplyHidePopupClickListener implements View.OnClickListener {
    final ReplyPostActivity activity;

    ReplyHidePopupClickListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emotionGridView.getVisibility() == View.VISIBLE) {
            activity.emotionGridView.setVisibility(View.GONE);
        }
    }
}
