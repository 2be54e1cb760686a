/*
 * Opens the latest-article list for one strategy section when its header is tapped, passing the
 * adapter's gameId with the section's strat_id and strat_title.
 */
package com.brimemex.ptbuskits.adapter;

import android.view.View;

import com.brimemex.ptbuskits.storage.bean.StratItemBean;
import com.brimemex.ptbuskits.ui.game.LastArticleListActivity;

class StratTitleClickListener implements View.OnClickListener {
    private final GameStratAdapter parent;
    private final StratItemBean item;

    StratTitleClickListener(GameStratAdapter parent, StratItemBean bean){
        this.parent = parent;
        item = bean;
    }
    @Override
    public void onClick(View v) {
        parent.context.startActivity(LastArticleListActivity.createIntent(parent.context, parent.gameId, item.strat_id, item.strat_title));
    }
}
