/*
 * Click handler for the instance icon; its onClick does nothing.
 */
package com.brimemex.ptbuskits.service;

import android.view.View;

class InstanceClickListener implements View.OnClickListener {

    final FloatMonitoringForTheApp self;

    InstanceClickListener(FloatMonitoringForTheApp inM) {
        this.self = inM;
    }

    // 副本页面没有掉起
    @Override
    public void onClick(View v) {

    };
}
