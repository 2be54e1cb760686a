/*
 * Cancel handler for reply editor dialogs; its onCancel does nothing, so activity state is left
 * untouched.
 */
package com.brimemex.ptbuskits.forum;

import android.content.DialogInterface;

class ReplyCancelListener implements DialogInterface.OnCancelListener {
    final ReplyPostActivity activity;

    ReplyCancelListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
