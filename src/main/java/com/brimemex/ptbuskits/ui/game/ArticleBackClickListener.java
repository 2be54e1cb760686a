/*
 * Click handler that finishes the given ArticleWebViewActivity, closing it and returning to the
 * previous screen.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

class ArticleBackClickListener implements View.OnClickListener {

	final ArticleWebViewActivity activity;

	ArticleBackClickListener(ArticleWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
