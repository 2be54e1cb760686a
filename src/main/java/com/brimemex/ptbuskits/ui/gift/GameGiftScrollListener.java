/*
 * Switches the pull label of the game gift list on each scroll callback. It shows the pull-down
 * text while the first item is at the top and the push-up text once the last item is in view.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.widget.AbsListView;

import com.brimemex.ptbuskits.R;

class GameGiftScrollListener implements AbsListView.OnScrollListener {

    final GameGiftListActivity activity;

    GameGiftScrollListener(GameGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            activity.listView.getLoadingLayoutProxy().setPullLabel(
                    activity.getString(R.string.refresh_pull_label));
        }
        // This test runs after the first, so a list that fits on screen, such as first 0, visible
        // 5, total 5, ends with the push label.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.listView.getLoadingLayoutProxy().setPullLabel(
                    activity.getString(R.string.refresh_push_label));
        }
    }
}
