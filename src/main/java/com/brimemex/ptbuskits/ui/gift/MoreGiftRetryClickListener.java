/*
 * Reloads the "more" gift list when the retry view is tapped, starting a MoreGiftListTask with
 * false, whereas the pull gestures pass true.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class MoreGiftRetryClickListener implements View.OnClickListener {

    final MoreGiftListActivity activity;

    MoreGiftRetryClickListener(MoreGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new MoreGiftListTask(false).execute();
    }

}
