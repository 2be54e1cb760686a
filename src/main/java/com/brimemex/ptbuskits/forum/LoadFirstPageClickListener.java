/*
 * Reloads the comments from page 1 when clicked, keeping the current author-only filter.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class LoadFirstPageClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    LoadFirstPageClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while another request is running, so a second CommentsTask cannot start on
        // top of one already in flight.
        if (!activity.requesting) {
            activity.page = 1;
            activity.new CommentsTask(activity.page, activity.authorOnly, true).execute();
        }
    }
}
