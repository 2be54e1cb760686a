/*
 * Drives the fragment's pull gestures. Pulling down clears the paging cursor and reloads, while
 * pulling up loads more only while a cursor is held. When no load is started, it posts message 0
 * to the fragment's handler so the spinner stops. Both loading paths start a CategoryGiftLoadTask
 * with true.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class CategoryGiftRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CategoryGiftListFragment fragment;

    CategoryGiftRefreshListener(
            CategoryGiftListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The cursor is cleared before the network check, so it stays empty even when the load is
        // skipped; a pull-up right after then reports the last page.
        fragment.cursor = "";
        if (!NetworkUtil.getInstance(fragment.getActivity()).isNetworkOK()) {
            ToastManager.getInstance(fragment.getActivity()).makeToast(
                    fragment.getResources()
                            .getString(R.string.net_error_retry_tips), false);
            // No task runs on this path, so this message is what ends the pull-down spinner.
            fragment.handler.sendEmptyMessage(0);
            return;
        }
        fragment.new CategoryGiftLoadTask(true).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A null or empty cursor is taken to mean there is no further page, so the pull-up ends
        // with a toast instead of a request. Unlike pull-down, no network check is made here.
        if (StringUtil.isNullOrEmpty(fragment.cursor)) {
            Toast.makeText(fragment.context,
                    fragment.getString(R.string.is_last_page),
                    Toast.LENGTH_SHORT).show();
            fragment.handler.sendEmptyMessage(0);
        } else {
            fragment.new CategoryGiftLoadTask(true).execute();
        }
    }

}
