package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

/**
 * Click listener that does nothing. The activity reference is stored but never read.
 */
class GiftDetailNoopClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;

    GiftDetailNoopClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Do nothing here.
    }
}
