/*
 * Handles a click on the main screen's title by writing a debug log line only; no state changes
 * and no screen opens.
 */
package com.brimemex.ptbuskits.ui;

import android.util.Log;
import android.view.View;

class MainTabTitleClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    MainTabTitleClickListener(final MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("DevLog", "mTitleLayout click");
    }
}
