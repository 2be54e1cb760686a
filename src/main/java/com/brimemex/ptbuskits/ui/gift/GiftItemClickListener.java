/*
 * Opens another gift's detail screen when a row in the detail screen's "more gifts" list is
 * tapped.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftDetailActivity activity;

    GiftItemClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Skips the tap when the adapter or its list is missing, or when the position is stale: a
        // tap at position 5 over 5 gifts returns here.
        if (activity.moreGiftAdapter == null || activity.moreGiftAdapter.getGifts() == null ||
                activity.moreGiftAdapter.getGifts().size() <= position) {
            return;
        }
        // The list is untyped, so each element is cast back to GiftBean.
        GiftBean giftBean = (GiftBean) activity.moreGiftAdapter.getGifts().get(position);
        Intent intent = GiftDetailActivity.newIntent(activity, giftBean.getGiftId());
        activity.startActivity(intent);
    }
}
