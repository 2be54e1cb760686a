/*
 * Toggles the activity's author-only comment filter when clicked.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    RefreshClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleAuthorOnly();
    }
}
