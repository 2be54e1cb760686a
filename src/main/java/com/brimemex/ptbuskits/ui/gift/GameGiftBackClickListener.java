/*
 * Closes the game gift list screen when the back view is tapped, by finishing the activity.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class GameGiftBackClickListener implements View.OnClickListener {

    final GameGiftListActivity activity;

    GameGiftBackClickListener(GameGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
