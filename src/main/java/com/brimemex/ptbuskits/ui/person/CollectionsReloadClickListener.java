/*
 * Retries loading the collections list when the reload control is tapped, starting a new
 * CollectionsLoadTask(false) without touching lastId.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class CollectionsReloadClickListener implements View.OnClickListener{

    final PersonCollectionsListActivity activity;

    CollectionsReloadClickListener(PersonCollectionsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new CollectionsLoadTask(false).execute(new Integer[0]);
    }
}
