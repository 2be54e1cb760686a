/*
 * Closes the given ParentActivity on click; ParentActivity attaches it to its top-bar back image.
 */
package com.brimemex.ptbuskits.ui.common;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ParentActivity activity;
    BackClickListener(final ParentActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
