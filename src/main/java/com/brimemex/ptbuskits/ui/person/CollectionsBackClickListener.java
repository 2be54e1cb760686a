/*
 * Closes the collections list screen when its back control is tapped, returning to whatever screen
 * started it.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class CollectionsBackClickListener implements View.OnClickListener{

    final PersonCollectionsListActivity activity;

    CollectionsBackClickListener(PersonCollectionsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
