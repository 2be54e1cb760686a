/*
 * Click handler for CompleteBindActivity that calls startBind only when checkInputs returns true,
 * so rejected input never reaches the bind.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

class CompleteBindClickListener implements View.OnClickListener {

    final CompleteBindActivity activity;

    CompleteBindClickListener(CompleteBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInputs()) {
            activity.startBind();
        }
    }
}
