/*
 * Switches the pull label of the friend list's loading header while scrolling. At the top it sets
 * the pull-down label, and once the last item is visible it sets the push label.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.widget.AbsListView;

import com.brimemex.ptbuskits.R;

class FriendScrollListener implements AbsListView.OnScrollListener {
    final RecruitFriendActivity owner;

    FriendScrollListener(RecruitFriendActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // When the whole list fits on screen, both checks pass and the push label wins, e.g. first
        // 0, visible 5, total 5 gives 0 and 5 >= 5.
        if (firstVisibleItem == 0) {
            owner.listView.getLoadingLayoutProxy().setPullLabel(
                    owner.getString(R.string.refresh_pull_label));
        }
        // 滚动到最底部时，切换提示文字
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            owner.listView.getLoadingLayoutProxy().setPullLabel(
                    owner.getString(R.string.refresh_push_label));
        }
    }
}
