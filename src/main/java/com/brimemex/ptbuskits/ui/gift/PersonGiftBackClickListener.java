/*
 * Closes the personal gift list screen when the back view is tapped, by finishing the activity.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class PersonGiftBackClickListener implements View.OnClickListener {

    final PersonGiftListActivity activity;

    PersonGiftBackClickListener(PersonGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
