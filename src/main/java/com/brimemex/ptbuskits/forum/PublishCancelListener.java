/*
 * Dialog cancel handler for the post editor; its onCancel does nothing, so cancelling a dialog
 * changes no activity state.
 */
package com.brimemex.ptbuskits.forum;

import android.content.DialogInterface;

class PublishCancelListener implements DialogInterface.OnCancelListener {
    final PublishPostActivity activity;

    PublishCancelListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
