/*
 * Dialog button handler that closes the post editor by finishing its activity, whichever button
 * was pressed.
 */
package com.brimemex.ptbuskits.forum;

import android.content.DialogInterface;

class PublishFinishDialogListener implements DialogInterface.OnClickListener {
    final PublishPostActivity activity;

    PublishFinishDialogListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
