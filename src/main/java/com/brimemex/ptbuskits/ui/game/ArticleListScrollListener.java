/*
 * Switches the article list's pull label as the list scrolls. At the top it shows the pull-down
 * text, and when the last row is on screen it shows the push-up text.
 */
package com.brimemex.ptbuskits.ui.game;

import android.widget.AbsListView;

import com.brimemex.ptbuskits.R;

class ArticleListScrollListener implements AbsListView.OnScrollListener {
  final LastArticleListActivity activity;

  ArticleListScrollListener(LastArticleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (firstVisibleItem == 0) { //First Item
      activity.articleList.getLoadingLayoutProxy().setPullLabel(
          activity.getString(R.string.refresh_pull_label)
      );
    }

    // When every row fits on screen, both checks hold and this one runs second, so the push label
    // wins. For example, with first 0, visible 5 and total 5, 0 + 5 >= 5.
    if (firstVisibleItem + visibleItemCount >= totalItemCount) { // Last Item
      activity.articleList.getLoadingLayoutProxy().setPullLabel(
          activity.getString(R.string.refresh_push_label)
      );
    }
  }
}
