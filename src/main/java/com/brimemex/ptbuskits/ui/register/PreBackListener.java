/*
 * Back arrow handler for the account entry screen of password recovery; it just finishes that
 * activity.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

class PreBackListener implements View.OnClickListener {

    final RetrievePassPreActivity activity;

    PreBackListener(RetrievePassPreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
