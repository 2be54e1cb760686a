/*
 * Collapses the emoji grid whenever this view is touched while the grid is showing.
 */
package com.brimemex.ptbuskits.forum;

import android.view.MotionEvent;
import android.view.View;

class PublishBodyTouchListener implements View.OnTouchListener {
    final PublishPostActivity activity;

    PublishBodyTouchListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.emotionGridView.getVisibility() == View.VISIBLE) {
            this.activity.emotionGridView.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally, for example by placing the cursor.
        return false;
    }
}
