package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

/**
 * Retry click on the detail page: reloads the gift detail with the loading view.
 */
class GiftDetailNoopClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;

    GiftDetailNoopClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new GiftDetailTask(activity.userId, activity.token, true).parallelExecute();
    }
}
