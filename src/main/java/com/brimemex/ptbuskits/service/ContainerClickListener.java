/*
 * Hides the float panel when its full-screen container area is tapped.
 */
package com.brimemex.ptbuskits.service;

import android.util.Log;
import android.view.View;

class ContainerClickListener implements View.OnClickListener {

  final FloatMonitoringForTheApp self;

  ContainerClickListener(FloatMonitoringForTheApp inM) {
    this.self = inM;
  }

  @Override
  public void onClick(View v) {
    // The panel window is MATCH_PARENT, so tapping the empty area around the icons lands here and
    // closes it.
    self.floatPanel.setVisibility(View.GONE);
    Log.d("RobinT", "mFloatContainer onClick");
  }
}
