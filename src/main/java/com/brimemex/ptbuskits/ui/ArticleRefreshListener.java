/*
 * Pages the fragment's article list from pull-to-refresh gestures, sharing lastId and pageNumber
 * with the fragment's ArticleLoadTask. Pulling down resets to page 1 with an empty lastId and
 * reloads; pulling up advances the page and loads more only when the network is up and lastId
 * marks a further page.
 */
package com.brimemex.ptbuskits.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ArticleFragment fragment;

    ArticleRefreshListener(final ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.listView.getLoadingLayoutProxy().setPullLabel("下拉后刷新");// 刚下拉时，显示的提示
        // Clearing lastId before the task runs makes the load start from the first page rather
        // than after the last shown item.
        fragment.lastId = "";
        fragment.pageNumber = 1;
        fragment.new ArticleLoadTask(true).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.listView.getLoadingLayoutProxy().setPullLabel("上拉后刷新");// 刚上拉时，显示的提示
        fragment.pageNumber++;
        //判断网络
        if (!NetworkUtil.getInstance(fragment.getActivity()).isNetworkOK()) {
            ToastManager.getInstance(fragment.getActivity()).makeToast(
                    fragment.getResources().getString(
                            R.string.net_error_retry_tips), false);
            // Message 1 goes to the fragment's handler on each path that starts no task, so the
            // fragment learns that no load will follow this pull.
            fragment.handler.sendEmptyMessage(1);
        } else if (!StringUtil.isNullOrEmpty(fragment.lastId)) {
            fragment.new ArticleLoadTask(true).execute();
        } else {
            Toast.makeText(fragment.context, "当前已经是最后一页",
                    Toast.LENGTH_SHORT).show();
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
