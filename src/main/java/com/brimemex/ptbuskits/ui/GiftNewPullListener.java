/*
 * Reloads GiftNewFragment's home content on each pull-to-refresh of its scroll view, creating a
 * new LoadHomeTask with true for every pull.
 */
package com.brimemex.ptbuskits.ui;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GiftNewPullListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final GiftNewFragment fragment;
    GiftNewPullListener(final GiftNewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ScrollView> pullToRefreshBase) {
        fragment.new LoadHomeTask(true).execute(new Integer[0]);
    }
}
