/*
 * Pages HomeSubjectActivity's subject grid from pull gestures, using lastId as the marker of the
 * next page. Pulling down clears lastId and reloads from the start; pulling up loads more only
 * while lastId is set.
 */
package com.brimemex.ptbuskits.ui;

import android.text.TextUtils;
import android.widget.GridView;

import com.androidplus.ui.ToastManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class HomeSubjectRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final HomeSubjectActivity activity;

    HomeSubjectRefreshListener(final HomeSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.lastId = "";
        activity.loadSubjects(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // An empty lastId means there is no further page: a toast says so and the refresh
        // indicator is closed here, since no load runs to close it.
        if (TextUtils.isEmpty(activity.lastId)) {
            ToastManager.getInstance(activity).makeToast(activity.getString(R.string.is_last_page), false);

            activity.gridView.onRefreshComplete();
        } else {
            activity.loadSubjects(false);
        }
    }

}
