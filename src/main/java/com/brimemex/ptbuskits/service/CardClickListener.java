/*
 * Click handler for the card icon on the float panel. When the foreground game has a non-empty id,
 * it opens the card profile web page for that game's card URL.
 */
package com.brimemex.ptbuskits.service;

import android.view.View;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.ui.game.CardProfileWebViewActivity;

class CardClickListener implements View.OnClickListener {

    final FloatMonitoringForTheApp self;

    CardClickListener(FloatMonitoringForTheApp inM) {
        this.self = inM;
    }

    @Override
    public void onClick(View v) {
        // currentItem is the static value that updateFloatState replaces on every tick. It is null
        // when no known game is in front. An empty id means the game has no page to open.
        if (FloatMonitoringForTheApp.currentItem != null
                && !StringUtil
                .isNullOrEmpty(FloatMonitoringForTheApp.currentItem.id)) {
            // The overlay has no activity of its own, so the activity is started from the
            // application context. The title passed here is the same label that updateFloatState
            // looks for in the service string.
            self.context.getApplicationContext().startActivity(
                    CardProfileWebViewActivity.createIntent(
                            self.context.getApplicationContext(),
                            FloatMonitoringForTheApp.currentItem.cardurl,
                            "卡牌资料", FloatMonitoringForTheApp.currentItem.id,null, true, false)

            );

        }

    }
}
