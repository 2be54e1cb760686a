/*
 * Reloads the GiftFragment list when the view it is attached to is clicked, starting a
 * GiftLoadTask with false, whereas both pull gestures pass true.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class GiftListRetryClickListener implements View.OnClickListener {
    final GiftFragment fragment;
    GiftListRetryClickListener(final GiftFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.new GiftLoadTask(false).execute(new Integer[0]);
    }
}
