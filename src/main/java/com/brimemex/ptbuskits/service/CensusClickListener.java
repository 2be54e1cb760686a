/*
 * Click handler for the census icon on the float panel. Its onClick does nothing.
 */
package com.brimemex.ptbuskits.service;

import android.view.View;

class CensusClickListener implements View.OnClickListener {

    final FloatMonitoringForTheApp self;

    CensusClickListener(FloatMonitoringForTheApp inM) {
        this.self = inM;
    }

    @Override
    public void onClick(View v) {
    }
}
