/*
 * Timer task that hands each monitoring tick from the Timer thread to the monitor's handler.
 */
package com.brimemex.ptbuskits.service;

import android.os.Message;

import java.util.TimerTask;

class MonitorTask extends TimerTask {

  final FloatMonitoringForTheApp self;

  MonitorTask(FloatMonitoringForTheApp inM) {
    this.self = inM;
  }

  @Override
  public void run() {
    Message msg = new Message();
    msg.arg1 = 0;

    // Sending through the handler moves the work to the handler's thread, where updateFloatState
    // may change views.
    self.handler.sendMessage(msg);
  }
}
