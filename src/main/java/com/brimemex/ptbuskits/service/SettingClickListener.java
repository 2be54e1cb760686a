/*
 * Click handler for the settings icon on the float panel. When the foreground game has a non-empty
 * id, it opens the float settings screen.
 */
package com.brimemex.ptbuskits.service;

import android.view.View;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.ui.game.SetFloatActivity;

class SettingClickListener implements View.OnClickListener {

    final FloatMonitoringForTheApp self;

    SettingClickListener(FloatMonitoringForTheApp inM) {
        this.self = inM;
    }

    // 掉起设置界面SetFloatActivity
    @Override
    public void onClick(View v) {
        // The settings icon's clickable state is never reset by updateFloatState, so this guard is
        // what stops it when no game is in front.
        if (FloatMonitoringForTheApp.currentItem != null
                && !StringUtil
                .isNullOrEmpty(FloatMonitoringForTheApp.currentItem.id)) {
            // The whole current item is passed, not just its id.
            self.context.getApplicationContext().startActivity(
                    SetFloatActivity.createIntent(
                            self.context.getApplicationContext(),
                            FloatMonitoringForTheApp.currentItem, true)

            );

        }
    }
}
