/*
 * Handles a tap on an article list row: logs an analytics event, then opens the post detail screen
 * for the tapped article's id.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.forum.PostDetailActivity;
import com.brimemex.ptbuskits.storage.bean.GameArticleBean;
import com.umeng.analytics.MobclickAgent;

class ArticleItemListener implements AdapterView.OnItemClickListener {

    private final GameHomeAdapter parent;
    private final Context context;

    ArticleItemListener(GameHomeAdapter parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(view.getContext(), "action_game_bbslist");
        ((GameArticleBean)(parent.getAdapter().getItem(position))).getUrl();
        // Inside this method the name parent means the clicked AdapterView, not the
        // GameHomeAdapter field, so the article is read from whichever adapter backs the tapped
        // list.
        context.startActivity(PostDetailActivity.createIntentForPostId(context,((GameArticleBean)(parent.getAdapter().getItem(position))).getId()));
    }
}
