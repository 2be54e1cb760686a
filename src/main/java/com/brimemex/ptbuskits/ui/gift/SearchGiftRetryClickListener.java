/*
 * Reruns the search when the retry view is tapped, starting a SearchGiftListTask with false,
 * whereas the pull gestures pass true.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class SearchGiftRetryClickListener implements View.OnClickListener {

    final SearchGiftListActivity activity;

    SearchGiftRetryClickListener(SearchGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new SearchGiftListTask(false).execute();
    }

}
