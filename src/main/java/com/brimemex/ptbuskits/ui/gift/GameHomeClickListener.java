/*
 * Opens the game home screen for the game that owns the gift shown on the detail screen.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

import com.brimemex.ptbuskits.ui.game.GameHomeActivity;

class GameHomeClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;

    GameHomeClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads giftDetail at click time, so the detail must already be loaded.
        activity.startActivity(GameHomeActivity.createIntentFromId(activity.context, activity.giftDetail.getGameId()));
    }
}
