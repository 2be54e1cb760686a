/*
 * Click handler for the strategy icon on the float panel. When the foreground game has a non-empty
 * id, it opens that game's strategy screen.
 */
package com.brimemex.ptbuskits.service;

import android.view.View;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.ui.game.GameStratActivity;

class StratClickListener implements View.OnClickListener {

    final FloatMonitoringForTheApp self;

    StratClickListener(FloatMonitoringForTheApp inM) {
        this.self = inM;
    }

    @Override
    public void onClick(View inV) {
        // currentItem comes from the latest foreground check and is null when no known game is in
        // front.
        if (FloatMonitoringForTheApp.currentItem != null
                && !StringUtil
                .isNullOrEmpty(FloatMonitoringForTheApp.currentItem.id)) {
            // The application context is used since the overlay window has no activity. The game
            // id and name pick the strategy page.
            self.context.getApplicationContext().startActivity(
                    GameStratActivity.createIntent(
                            self.context.getApplicationContext(),
                            FloatMonitoringForTheApp.currentItem.id,
                            FloatMonitoringForTheApp.currentItem.name,
                            true)

            );

        }
    }
}
