/*
 * Dialog button handler that only dismisses the dialog it belongs to and leaves the post editor
 * open.
 */
package com.brimemex.ptbuskits.forum;

import android.content.DialogInterface;

class PublishDismissDialogListener implements DialogInterface.OnClickListener {
    final PublishPostActivity activity;

    PublishDismissDialogListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
