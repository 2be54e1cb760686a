/*
 * Hides the emoji grid when this view is touched while the grid is visible.
 */
package com.brimemex.ptbuskits.forum;

import android.view.MotionEvent;
import android.view.View;

class ReplyTouchHideListener implements View.OnTouchListener {
    final ReplyPostActivity activity;

    ReplyTouchHideListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.emotionGridView.getVisibility() == View.VISIBLE) {
            activity.emotionGridView.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so normal handling, such as focusing the
        // field, still happens.
        return false;
    }
}
