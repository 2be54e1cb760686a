/*
 * Turns pull gestures on the GiftFragment list into loads. Pulling down clears lastId and the
 * search, then starts a GiftLoadTask. Pulling up starts the same task only if lastId is non-empty;
 * an empty lastId is shown as the last page. Both directions do nothing while the fragment's
 * filterPending flag is set.
 */
package com.brimemex.ptbuskits.ui;

import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class GiftListPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final GiftFragment fragment;
    GiftListPullListener(final GiftFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        if (!fragment.filterPending) {
            // lastId is cleared before the network check, so it stays empty even when no load
            // starts.
            fragment.lastId = "";
            if (!NetworkUtil.getInstance(fragment.context).isNetworkOK()) {
                ToastManager.getInstance(fragment.context).makeToast(fragment.getResources().getString(R.string.net_error_retry_tips), false);
                // Message 0 goes to the fragment's handler on each path in this class that starts
                // no load task.
                fragment.handler.sendEmptyMessage(0);
            }
            else {
                fragment.refreshing = true;
                // A pull-down drops any search: both the keyword field and the visible search text
                // are reset to empty before the load starts.
                fragment.searchKeyword = "";
                fragment.searchEdit.setText(fragment.searchKeyword);
                Log.d("ZipengS","GiftFragment onPullDownToRefresh2");
                fragment.new GiftLoadTask(true).execute(new Integer[0]);
            }
        }
    }
    
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        if (!fragment.filterPending) {
            // A null or empty lastId means no further page. A short toast (length 0) is shown and
            // the handler message is sent instead of a load.
            if (StringUtil.isNullOrEmpty(fragment.lastId)) {
                Toast.makeText(fragment.context, fragment.getString(R.string.is_last_page), 0).show();
                fragment.handler.sendEmptyMessage(0);
            }
            else {
                fragment.new GiftLoadTask(true).execute(new Integer[0]);
            }
        }
    }
}
