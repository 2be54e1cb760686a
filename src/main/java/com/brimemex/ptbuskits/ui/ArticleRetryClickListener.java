/*
 * Retries the fragment's article load when its retry view is clicked, starting a new
 * ArticleLoadTask with false, unlike the true that pull-to-refresh passes.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class ArticleRetryClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    ArticleRetryClickListener(final ArticleFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.new ArticleLoadTask(false).execute();
    }

}
