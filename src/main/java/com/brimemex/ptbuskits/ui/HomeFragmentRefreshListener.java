/*
 * Refreshes the home fragment's game grid on a pull: the current time is formatted as an
 * abbreviated date and time, shown as the last-updated label, and a SubGameTask is started with
 * true.
 */
package com.brimemex.ptbuskits.ui;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final HomeFragment fragment;

    HomeFragmentRefreshListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        String label = DateUtils.formatDateTime(fragment.context, System
                .currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // The label is set before the task starts, so it records when the refresh was requested,
        // not when it finished.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.new SubGameTask(true).execute();
    }

}
