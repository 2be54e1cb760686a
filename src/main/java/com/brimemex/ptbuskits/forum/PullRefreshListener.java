/*
 * Handles the pull-to-refresh gesture on the post WebView. With no network, it shows a toast and
 * ends any refresh animation. Otherwise it resets the activity to page 1, clears the collected
 * image URLs and reloads the comments. Pulling up does nothing.
 */
package com.brimemex.ptbuskits.forum;

import android.webkit.WebView;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    final PostDetailActivity activity;

    PullRefreshListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        if (!NetworkUtil.getInstance(activity).isNetworkOK()) {
            ToastManager.getInstance(activity).makeToast(activity.getResources().getString(R.string.net_error_retry_tips), false);
            // The refresh animation would keep spinning if it were not ended here, because no task
            // will run to complete it.
            if (activity.refreshWebView.isRefreshing()) {
                activity.refreshWebView.onRefreshComplete();
            }
        } else {
            // Sets loadingSuppressed on the activity, then resets to page 1 and clears collected
            // image URLs before the reload starts.
            activity.loadingSuppressed = true;
            activity.page = 1;
            if (activity.imageUrls != null) {
                activity.imageUrls.clear();
            }
            // Disables the header's right action while the reload is in progress.
            activity.rightText.setClickable(false);
            activity.new CommentsTask(activity.page, activity.authorOnly, true).execute();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
    }
}
