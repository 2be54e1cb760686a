/*
 * Routes a tap on an article banner image to one of three screens, using the GameImageBean stored
 * as the tapped view's tag: enter_type "0" opens a game home page, "1" an article web view and "2"
 * a forum post, each keyed by article_id.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

import com.brimemex.ptbuskits.forum.PostDetailActivity;
import com.brimemex.ptbuskits.storage.bean.GameImageBean;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;

class ArticleBannerClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    ArticleBannerClickListener(final ArticleFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The tag must hold a GameImageBean; an enter_type outside "0" to "2" matches no branch
        // and the tap does nothing.
        GameImageBean imageBean = (GameImageBean) v.getTag();
        if ("0".equals(imageBean.enter_type)) {
            fragment.startActivity(GameHomeActivity.createIntentFromId(
                    fragment.context, imageBean.article_id));
        } else if ("1".equals(imageBean.enter_type)) {

            fragment.startActivity(ArticleWebViewActivity.createIntent(
                    fragment.context, imageBean.article_url,
                    imageBean.article_id,"\u8d44\u8baf",false));
        } else if ("2".equals(imageBean.enter_type)) {
            fragment.startActivity(PostDetailActivity.createIntentForPostId(
                    fragment.context, imageBean.article_id));
        }
    }
}
