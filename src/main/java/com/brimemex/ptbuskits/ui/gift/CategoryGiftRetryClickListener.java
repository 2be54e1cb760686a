/*
 * Reloads the category gifts when the retry view is tapped, starting a CategoryGiftLoadTask with
 * false, whereas the pull gestures pass true.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class CategoryGiftRetryClickListener implements View.OnClickListener {

    final CategoryGiftListFragment fragment;

    CategoryGiftRetryClickListener(
            CategoryGiftListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.new CategoryGiftLoadTask(false).execute();
    }

}
