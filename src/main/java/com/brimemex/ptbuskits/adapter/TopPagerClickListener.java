/*
 * Logs an analytics event and opens the game home screen for the game found at this page's
 * position in the adapter's items list.
 */
package com.brimemex.ptbuskits.adapter;

import android.view.View;

import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.umeng.analytics.MobclickAgent;

class TopPagerClickListener implements View.OnClickListener {

    final TopPagerAdapter adapter;
    final int position;

    TopPagerClickListener(TopPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.adapter.context, "action_hall_topimage");
        // The game is looked up at click time, so the position must be a valid index into items
        // when the banner is tapped.
        this.adapter.context.startActivity(GameHomeActivity.createIntentFromId(
                this.adapter.context, this.adapter.items.get(this.position).game_id));
    }
}
