/*
 * Timer task that cycles FloatingService's static refreshCount. It prints a message at the start
 * of each cycle.
 */
package com.brimemex.ptbuskits.service;

import java.util.TimerTask;

class FloatingRefreshTask extends TimerTask {

  final FloatingService self;

  FloatingRefreshTask(FloatingService inS) {
    this.self = inS;
  }

  @Override
  public void run() {

    // Tracing from 0: run 1 prints and ends at 2, run 2 ends at 3, run 3 resets to 0. With
    // 5-minute runs, that is one print every 15 minutes.
    if (FloatingService.refreshCount == 0) {
      FloatingService.refreshCount++;
      System.out.println("十五分钟请求一次网络数据。。。。。。。。");
    }

    if (FloatingService.refreshCount == FloatingService.maxRefreshCount) {
      FloatingService.refreshCount = 0;
    } else {
      FloatingService.refreshCount++;
    }

  }
}
