/*
 * Reloads the gift detail when the scroll view is pulled down, using the activity's current
 * credentials; pulling up only writes a log line.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.util.Log;
import android.widget.ScrollView;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final GiftDetailActivity activity;

    PullRefreshListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        Log.d("GiftLog", "onPullDownToRefresh");
        // Without a network, a retry toast is shown, the spinner is closed and no request is started.
        if (!NetworkUtil.getInstance(activity).isNetworkOK()) {
            ToastManager.getInstance(activity).makeToast(activity.getResources().getString(R.string.net_error_retry_tips), false);
            // The completion call is posted to the view's queue, so it runs after this callback
            // has returned.
            pullToRefreshBase.post(new Runnable() {
                @Override
                public void run() {
                    activity.refreshView.onRefreshComplete();
                }
            });
            return;
        }
        // The task is an inner class of the activity, so it is created through the activity
        // instance and can reach its fields.
        activity.new GiftDetailTask(activity.userId, activity.token, false).parallelExecute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        Log.d("GiftLog", "onPullUpToRefresh");
    }
}
