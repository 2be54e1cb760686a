/*
 * Dialog button handler that only dismisses its own dialog and keeps the reply editor open.
 */
package com.brimemex.ptbuskits.forum;

import android.content.DialogInterface;

class ReplyDismissDialogListener implements DialogInterface.OnClickListener {
    final ReplyPostActivity activity;

    ReplyDismissDialogListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
