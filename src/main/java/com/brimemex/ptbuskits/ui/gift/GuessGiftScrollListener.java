/*
 * Sets the refresh header's pull label by list position: the pull text when the first row is at
 * the top, and the push text once the last row is visible.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.widget.AbsListView;

import com.brimemex.ptbuskits.R;

class GuessGiftScrollListener implements AbsListView.OnScrollListener {
    final GuessGiftListActivity activity;

    GuessGiftScrollListener(GuessGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (firstVisibleItem == 0) {
            activity.listView.getLoadingLayoutProxy().setPullLabel(activity.getString(R.string.refresh_pull_label));
        }
        // When both tests hold, this one runs last and wins. For example, first 0, visible 5,
        // total 5 gives 5 >= 5, so a list that fits on screen shows the push text.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.listView.getLoadingLayoutProxy().setPullLabel(activity.getString(R.string.refresh_push_label));
        }
    }
}
