/*
 * Connects the article list's pull-to-refresh gestures to ArticleLoadTask on the owning activity.
 * Pulling down reloads from the start, and pulling up loads the next page.
 */
package com.brimemex.ptbuskits.ui.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticleListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final LastArticleListActivity activity;

  ArticleListRefreshListener(LastArticleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // A null last id asks for the first page.
    activity.new ArticleLoadTask(null, false).execute();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Continues after the last id held in articleInfo, so it relies on an earlier load having set
    // articleInfo.
    activity.new ArticleLoadTask(activity.articleInfo.getLast_id(), false).execute();
  }
}
