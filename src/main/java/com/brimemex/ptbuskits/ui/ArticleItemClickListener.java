/*
 * Opens the article web view for a tapped list row, using the ArticleBean the list adapter returns
 * for that position and passing its article URL with a null id.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.ArticleBean;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleFragment fragment;

    ArticleItemClickListener(final ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ArticleBean articleBean = (ArticleBean) parent
                .getAdapter().getItem(position);
        // A position the adapter maps to null ends the tap without opening anything.
        if (articleBean == null) {
            return;
        }
        fragment.startActivity(ArticleWebViewActivity.createIntent(
                fragment.context, articleBean.getArticle_url(), null, "\u8d44\u8baf", false));
    }
}
