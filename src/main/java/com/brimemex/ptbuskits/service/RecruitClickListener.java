/*
 * Click handler for the recruit icon on the float panel. When the foreground game has a non-empty
 * id, it opens the recruit screen for that game's id and name.
 */
package com.brimemex.ptbuskits.service;

import android.view.View;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.ui.recruit.RecruitActivity;

class RecruitClickListener implements View.OnClickListener {

    final FloatMonitoringForTheApp self;

    RecruitClickListener(FloatMonitoringForTheApp inM) {
        this.self = inM;
    }

    @Override
    public void onClick(View v) {
        // currentItem is null when no known game is in front. An empty id means nothing to open.
        if (FloatMonitoringForTheApp.currentItem != null
                && !StringUtil
                .isNullOrEmpty(FloatMonitoringForTheApp.currentItem.id)) {
            // The activity is started from the application context because the overlay has no
            // activity of its own.
            self.context.getApplicationContext().startActivity(
                    RecruitActivity.createIntent(
                            self.context.getApplicationContext(),
                            FloatMonitoringForTheApp.currentItem.id,
                            FloatMonitoringForTheApp.currentItem.name,
                            true)
            );

        }
    }
}
