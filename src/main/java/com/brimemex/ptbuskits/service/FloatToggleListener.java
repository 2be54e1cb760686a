/*
 * Toggles the float panel between shown and hidden each time the float button is tapped.
 */
package com.brimemex.ptbuskits.service;

import android.view.View;

class FloatToggleListener implements View.OnClickListener {

    final FloatMonitoringForTheApp self;

    FloatToggleListener(FloatMonitoringForTheApp inM) {
        this.self = inM;
    }

    @Override
    public void onClick(View v) {
        // isShown is false while the panel is GONE, so each tap flips it: hidden becomes visible,
        // and visible becomes GONE.
        if (self.floatPanel.isShown()) {
            self.floatPanel.setVisibility(View.GONE);
        } else {
            self.floatPanel.setVisibility(View.VISIBLE);
        }
    }
}
