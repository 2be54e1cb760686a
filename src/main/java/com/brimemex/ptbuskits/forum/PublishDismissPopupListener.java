/*
 * Click handler that closes the activity's large photo preview dialog without changing the
 * selected photos.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class PublishDismissPopupListener implements View.OnClickListener {
    final PublishPostActivity activity;

    PublishDismissPopupListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bigPhotoDialog.dismiss();
    }
}
