/*
 * Logs an analytics event through MobclickAgent and then opens the game home screen for the
 * clicked recommended game, using the adapter's context for both calls.
 */
package com.brimemex.ptbuskits.adapter;

import android.view.View;

import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.umeng.analytics.MobclickAgent;

class RemindGameClickListener implements View.OnClickListener {

    final RemindGameAdapter adapter;
    final GameItemBean bean;

    RemindGameClickListener(RemindGameAdapter adapter, GameItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.adapter.context, "action_hall_recommend_item");
        // The game id is read from the bean at click time, not when the listener is built.
        this.adapter.context.startActivity(GameHomeActivity.createIntentFromId(
                this.adapter.context, this.bean.game_id));
    }
}
