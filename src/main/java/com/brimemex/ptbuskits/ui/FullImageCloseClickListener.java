/*
 * Closes the full-screen image viewer by finishing FullImageActivity when the close control is
 * clicked.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class FullImageCloseClickListener implements View.OnClickListener {
    final FullImageActivity activity;

    FullImageCloseClickListener(FullImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
