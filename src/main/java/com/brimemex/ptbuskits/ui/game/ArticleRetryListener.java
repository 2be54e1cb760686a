/*
 * Retry handler that reloads the first page of the article list, with the full loading view shown.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class ArticleRetryListener implements View.OnClickListener {

	final LastArticleListActivity activity;

	ArticleRetryListener(LastArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null lastId requests the first page, and true shows the loading view while the request
		// runs.
		activity.new ArticleLoadTask(null, true).execute();
	}

}
