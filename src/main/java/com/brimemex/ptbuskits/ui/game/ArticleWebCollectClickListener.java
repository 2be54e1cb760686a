/*
 * Collect button for the article web view: starts CollectTask with the article id taken from url
 * and the logged-in user's id.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.common.UserSession;

class ArticleWebCollectClickListener implements View.OnClickListener {
  final ArticleWebViewActivity activity;

  ArticleWebCollectClickListener(ArticleWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Everything after "&arc_id=" in url is taken as the id, so "...&arc_id=42" gives "42". The
    // array order (id, then user) is what CollectArticleRequestHelper reads.
    activity.new CollectTask(activity, true).execute(new String[] {
        activity.url.substring(
            activity.url.indexOf("&arc_id=")
                + "&arc_id=".length()
        ),
        UserSession.getInstance(activity).loadUser().getUserId()
    });
  }
}
