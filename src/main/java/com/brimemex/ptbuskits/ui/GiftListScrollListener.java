/*
 * Updates the pull-to-refresh label of the GiftFragment list while it scrolls, showing the pull
 * label at the top and the push label when the last item is visible.
 */
package com.brimemex.ptbuskits.ui;

import android.widget.AbsListView;

import com.brimemex.ptbuskits.R;

class GiftListScrollListener implements AbsListView.OnScrollListener {
    final GiftFragment fragment;
    GiftListScrollListener(final GiftFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
    }
    
    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (firstVisibleItem == 0) {
            fragment.listView.getLoadingLayoutProxy().setPullLabel(fragment.getString(R.string.refresh_pull_label));
        }
        // This check runs after the top case, so a list that fits on one screen ends up with the
        // push label; for example, first 0 with 5 of 5 visible gives 0 + 5 >= 5.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            fragment.listView.getLoadingLayoutProxy().setPullLabel(fragment.getString(R.string.refresh_push_label));
        }
    }
}
