/*
 * Click handler for the article list's back arrow that finishes the LastArticleListActivity it was
 * built with.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class ArticleListBackListener implements View.OnClickListener {

	final LastArticleListActivity activity;

	ArticleListBackListener(LastArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
