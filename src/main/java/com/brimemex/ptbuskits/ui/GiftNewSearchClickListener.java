/*
 * Opens the gift search screen from GiftNewFragment by passing the fragment's context to
 * SearchGiftListActivity.start when clicked.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

import com.brimemex.ptbuskits.ui.gift.SearchGiftListActivity;

class GiftNewSearchClickListener implements View.OnClickListener {
    final GiftNewFragment fragment;
    GiftNewSearchClickListener(final GiftNewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        SearchGiftListActivity.start(fragment.context);
    }
}
