/*
 * Pull-to-refresh handler for the guess-gift list that uses the activity's cursor to tell the
 * first page from later ones. Every path either starts a GuessGiftLoadTask or sends message 0, so
 * that GuessGiftHandler ends the refresh animation.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class GuessGiftRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final GuessGiftListActivity activity;

    GuessGiftRefreshListener(GuessGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The cursor is cleared before the network check, so even a failed pull-down leaves it
        // empty, and a following pull-up then reports the last page.
        activity.cursor = "";
        if (!NetworkUtil.getInstance(activity).isNetworkOK()) {
            ToastManager.getInstance(activity).makeToast(
                    activity.getResources().getString(R.string.net_error_retry_tips), false);
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.new GuessGiftLoadTask(true).execute();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // An empty cursor means there is no further page. Unlike pull-down, this path makes no
        // network check.
        if (StringUtil.isNullOrEmpty(activity.cursor)) {
            Toast.makeText(activity.context, activity.getString(R.string.is_last_page),
                    Toast.LENGTH_SHORT).show();
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.new GuessGiftLoadTask(true).execute();
        }
    }
}
