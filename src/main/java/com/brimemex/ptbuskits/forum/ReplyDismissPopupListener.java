/*
 * Click handler that closes the reply editor's large photo preview dialog and leaves the photo
 * list unchanged.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class ReplyDismissPopupListener implements View.OnClickListener {
    final ReplyPostActivity activity;

    ReplyDismissPopupListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bigPhotoDialog.dismiss();
    }
}
