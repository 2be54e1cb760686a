/*
 * Reloads the game gifts when the retry view is tapped, starting a GameGiftLoadTask with false,
 * whereas the pull gestures pass true.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class GameGiftRetryClickListener implements View.OnClickListener {

    final GameGiftListActivity activity;

    GameGiftRetryClickListener(GameGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new GameGiftLoadTask(false).execute();
    }

}
