/*
 * Opens the list of further gifts for the current gift's game, passing the current gift id along;
 * the gift detail must already be loaded.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class MoreGiftClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;

    MoreGiftClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MoreGiftListActivity.start(activity, activity.giftDetail.getGameId(), activity.giftId);
    }
}
