/*
 * Handles a tap on a cell in a strategy grid. Two special sub_type values expand or collapse that
 * grid, and any other cell opens its article in the web view screen with the owning adapter's
 * gameId.
 */
package com.brimemex.ptbuskits.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.umeng.analytics.MobclickAgent;

class StratChannelItemListener implements AdapterView.OnItemClickListener {

    private final GameStratAdapter parent;

    StratChannelItemListener(GameStratAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(this.parent.context, "action_gamestrat_channel");
        GameStratGridViewItemAdapter adapter = (GameStratGridViewItemAdapter) parent.getAdapter();
        // The tapped cell is read through the grid adapter that backs the clicked view, not
        // through the GameStratAdapter field.
        String channelTag = adapter.getVisibleItem(position).sub_type;
        String url = adapter.getVisibleItem(position).sub_url;
        String title = adapter.getVisibleItem(position).sub_name;
        if (channelTag.equals("98")) {
            adapter.setExpanded(true);//展开攻略
        } else if (channelTag.equals("99")) {
            adapter.setExpanded(false); //收起攻略
        } else {
            this.parent.context.startActivity(ArticleWebViewActivity.createIntent(this.parent.context, url, this.parent.gameId, title, true));
        }
    }

}
