/*
 * Drives pull-to-refresh on the collections list: both pull directions start a new
 * CollectionsLoadTask(false) on the activity, and only a pull-down first resets the paging cursor.
 */
package com.brimemex.ptbuskits.ui.person;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

    final PersonCollectionsListActivity activity;

    CollectionsRefreshListener(PersonCollectionsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing lastId to an empty string before loading is what makes a pull-down differ from
        // a pull-up, which keeps the current lastId.
        activity.lastId = "";
        activity.new CollectionsLoadTask(false).execute(new Integer[0]);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.new CollectionsLoadTask(false).execute(new Integer[0]);
    }
}
