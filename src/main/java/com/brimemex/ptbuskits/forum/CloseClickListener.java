/*
 * Closes the owning PostDetailActivity when the bound view is clicked.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    CloseClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
