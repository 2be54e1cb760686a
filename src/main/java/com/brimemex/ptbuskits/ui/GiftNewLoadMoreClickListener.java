/*
 * Starts a LoadHomeTask with false when clicked; GiftNewPullListener starts the same task with
 * true on a pull-down.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class GiftNewLoadMoreClickListener implements View.OnClickListener {
    final GiftNewFragment fragment;
    GiftNewLoadMoreClickListener(final GiftNewFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onClick(final View view) {
        fragment.new LoadHomeTask(false).execute(new Integer[0]);
    }
}
