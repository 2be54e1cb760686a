/*
 * Closes the activity's shared storeDialog when clicked, without submitting anything.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    DismissDialogClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.storeDialog.dismiss();
    }
}
