/*
 * Scrolls imageScrollView fully in the FOCUS_RIGHT direction, which brings its rightmost content
 * into view.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class ReplyScrollToBottomRunnable implements Runnable {
    final ReplyPostActivity activity;

    ReplyScrollToBottomRunnable(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
