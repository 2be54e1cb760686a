/*
 * Timer task that cycles PushService's static refreshCount, separate from FloatingService's
 * counter. It prints at the start of each cycle.
 */
package com.brimemex.ptbuskits.service;

import java.util.TimerTask;

class PushRefreshTask extends TimerTask {

  final PushService self;

  PushRefreshTask(PushService inS) {
    this.self = inS;
  }

  @Override
  public void run() {

    // From 0, three runs end at 2, then 3, then 0, so with 5-minute runs the print comes once
    // every 15 minutes.
    if (PushService.refreshCount == 0) {
      PushService.refreshCount++;
      System.out.println("十五分钟请求一次网络数据。。。。。。。。");
    }

    if (PushService.refreshCount == PushService.maxRefreshCount) {
      PushService.refreshCount = 0;
    } else {
      PushService.refreshCount++;
    }

  }
}
