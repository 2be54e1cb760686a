/*
 * Handler for the inner panel layout. It only logs the tap.
 */
package com.brimemex.ptbuskits.service;

import android.util.Log;
import android.view.View;

class CoreClickListener implements View.OnClickListener {

  final FloatMonitoringForTheApp self;

  CoreClickListener(FloatMonitoringForTheApp inM) {
    this.self = inM;
  }

  @Override
  public void onClick(View v) {
    // Setting a listener makes the view clickable, so taps on it are consumed here and are not
    // passed up to its parents.
    Log.d("RobinT", "mFloatCore onClick");

  }

}
