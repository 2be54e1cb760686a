/*
 * Reloads the personal gift list when the retry view is tapped, starting a PersonGiftListTask with
 * false, whereas the pull gestures pass true.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class PersonGiftRetryClickListener implements View.OnClickListener {

    final PersonGiftListActivity activity;

    PersonGiftRetryClickListener(PersonGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new PersonGiftListTask(false).execute();
    }

}
