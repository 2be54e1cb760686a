/*
 * Opens the gift list screen for the current game when the more control is tapped, after logging
 * an analytics event; the game id is read from the parent adapter's homeInfo at click time.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;

import com.brimemex.ptbuskits.ui.gift.GameGiftListActivity;
import com.umeng.analytics.MobclickAgent;

class GiftMoreListener implements View.OnClickListener {

    private final GameHomeAdapter parent;
    private final Context context;

    GiftMoreListener(GameHomeAdapter parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(v.getContext(), "action_game_giftmore");
        context.startActivity(GameGiftListActivity.createIntent(context, parent.homeInfo.getGameDetail().getId()));
    }
}
