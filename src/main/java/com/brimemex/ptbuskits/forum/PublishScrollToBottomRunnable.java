/*
 * Scrolls imageScrollView all the way in the FOCUS_RIGHT direction, which brings its rightmost
 * content into view.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class PublishScrollToBottomRunnable implements Runnable {
    final PublishPostActivity activity;

    PublishScrollToBottomRunnable(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.imageScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
