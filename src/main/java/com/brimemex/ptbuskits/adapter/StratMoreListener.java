/*
 * Opens the full strategy screen for the current game when the more control is tapped, after
 * logging an analytics event; the game id and name are read from the parent adapter's homeInfo.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;

import com.brimemex.ptbuskits.ui.game.GameStratActivity;
import com.umeng.analytics.MobclickAgent;

class StratMoreListener implements View.OnClickListener {

    private final GameHomeAdapter parent;
    private final Context context;

    StratMoreListener(GameHomeAdapter parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(v.getContext(), "action_game_newsmore");
        context.startActivity(GameStratActivity.createIntent(context, parent.homeInfo.getGameDetail().getId(), parent.homeInfo.getGameDetail().getName(), false));
    }
}
