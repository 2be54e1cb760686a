/*
 * Back arrow handler for the recovery type screen; it just finishes that activity.
 */
package com.brimemex.ptbuskits.ui.register;

import android.view.View;

class TypeBackListener implements View.OnClickListener {

    final RetrievePassTypeActivity activity;

    TypeBackListener(RetrievePassTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
