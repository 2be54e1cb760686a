/*
 * Opens the tapped article from the latest-article list in ArticleWebViewActivity, after logging
 * an analytics event for the tap. The row position is offset by one against the adapter's article
 * list, and the article's URL and title plus the activity's gameId go to the intent factory.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.ArticleBean;
import com.umeng.analytics.MobclickAgent;

class ArticleListItemClickListener implements AdapterView.OnItemClickListener {
  final LastArticleListActivity activity;

  ArticleListItemClickListener(LastArticleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The event is recorded for every tap, including taps that open nothing.
    MobclickAgent.onEvent(activity, "action_game_article");
    // Position 0 and positions past the end open nothing. With three articles, positions 1 to 3
    // map to indexes 0 to 2, and position 4 is ignored.
    if (activity.adapter != null
        && activity.adapter.getArticles() != null
        && position >= 1
        && activity.adapter.getArticles().size() > (position - 1)) {
      ArticleBean item = (ArticleBean) activity.adapter.getArticles().get(position - 1);

      activity.startActivity(ArticleWebViewActivity.createIntent(activity,
          item.getArticle_url(),
          activity.gameId,
          item.getArticle_title(),
          true));
    }
  }
}
