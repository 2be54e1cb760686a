/*
 * Reloads the guess gifts when the retry view is tapped, starting a GuessGiftLoadTask with false.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class GuessGiftRetryClickListener implements View.OnClickListener {

    final GuessGiftListActivity activity;

    GuessGiftRetryClickListener(GuessGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new GuessGiftLoadTask(false).execute();
    }

}
