/*
 * Search button on the latest-article list: opens SearchGameDetailActivity for the list's gameId,
 * with the list activity itself as the context.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.search.SearchGameDetailActivity;

class SearchGameDetailClickListener implements View.OnClickListener {
  final LastArticleListActivity activity;

  SearchGameDetailClickListener(LastArticleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(
        SearchGameDetailActivity.createIntentWithGame(activity, activity.gameId));
  }
}
