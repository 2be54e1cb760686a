/*
 * Drives the "more" gift list's pull gestures, with lastId as the paging marker. Pulling down
 * clears it and reloads, while pulling up loads more only while it is set. When no load is
 * started, it posts message 0 to the activity's handler to stop the spinner.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class MoreGiftRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MoreGiftListActivity activity;

    MoreGiftRefreshListener(MoreGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // lastId is cleared before the network check, so it stays empty even when the load is
        // skipped; a pull-up right after then reports the last page.
        activity.lastId = "";
        if (!NetworkUtil.getInstance(activity).isNetworkOK()) {
            ToastManager.getInstance(activity).makeToast(
                    activity.getResources().getString(R.string.net_error_retry_tips),
                    false);
            // No task runs on this path, so this message is what ends the pull-down spinner.
            activity.handler.sendEmptyMessage(0);
            return;
        }
        activity.new MoreGiftListTask(true).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A null or empty lastId means no further page, so the pull-up ends with a toast; no
        // network check is made here.
        if (StringUtil.isNullOrEmpty(activity.lastId)) {
            Toast.makeText(activity.context,
                    activity.getString(R.string.is_last_page),
                    Toast.LENGTH_SHORT).show();
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.new MoreGiftListTask(true).execute();
        }
    }

}
