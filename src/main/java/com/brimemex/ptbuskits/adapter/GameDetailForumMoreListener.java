/*
 * Opens the forum list for the current game when the more control is tapped, after logging an
 * analytics event; the forum id and game name are read from the parent adapter's homeInfo at click
 * time.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;

import com.brimemex.ptbuskits.forum.ForumListActivity;
import com.umeng.analytics.MobclickAgent;

class GameDetailForumMoreListener implements View.OnClickListener {

    private final GameHomeAdapter parent;
    private final Context context;

    GameDetailForumMoreListener(GameHomeAdapter parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(v.getContext(), "action_game_bbsmore");
        context.startActivity(ForumListActivity.newIntent(context, parent.homeInfo.getfId(), parent.homeInfo.getGameDetail().getName(), false));
    }
}
