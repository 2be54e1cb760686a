/*
 * Gives FullImageActivity a click listener whose onClick does nothing, so a view it is set on
 * takes clicks without side effects.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class FullImageNoOpClickListener implements View.OnClickListener {
    final FullImageActivity activity;

    FullImageNoOpClickListener(FullImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Consumes the click without any action
    }
}
