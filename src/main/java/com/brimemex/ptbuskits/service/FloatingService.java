/*
 * Started service that owns the overlay monitor and a refresh timer. The first start schedules the
 * refresh timer; the first start with no monitor builds the monitor, its handler, its windows and
 * its polling timer. Returning START_STICKY asks Android to recreate the service after it is
 * killed.
 */
package com.brimemex.ptbuskits.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

public class FloatingService extends Service {

  private NotificationManager notificationManager;
  private String packageName;
  private String gameName;
  private GameInfoItem gameInfo;
  private volatile long lastUpdateTime;
  private volatile int intervalMs = 1000;
  private boolean firstRun = true;
  private int intervalMinutes = 5;
  /**
   * These counters are static and shared with FloatingRefreshTask, which reads and resets them.
   */
  static int refreshCount = 0;
  static int maxRefreshCount = 3;

  FloatMonitoringForTheApp monitor = null;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
  }

  @Override
  public int onStartCommand(final Intent intent, int flags, int startId) {
    Log.e("FloatingService", "后台服务器用了START_STICKY属性。");
    // firstRun guards only the refresh timer; the monitor and its windows are created only when
    // no monitor exists yet.
    if (firstRun) {
      System.out.println("开始访问网络的数据");
      scheduleRequests();
      firstRun = false;
    }

    // 启动浮动定时器
    if (monitor == null) {
      monitor = new FloatMonitoringForTheApp(this);

      // The handler is created on the thread running onStartCommand, the main thread, so
      // updateFloatState touches views there.
      ServiceHandler handler = new ServiceHandler(this);

      monitor.setHandler(handler);

      // The windows must exist before startTimer, since each tick calls updateFloatState on the
      // icons and windows created here.
      monitor.createWindows();

      monitor.startTimer();
    }

    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    monitor.removeViews();
  }

  // 每隔intervalMinutes分钟执行一次刷新任务
  private void scheduleRequests() {
    // The first run is immediate, then one every 5 * 1000 * 60 = 300000 ms.
    new Timer().schedule(new FloatingRefreshTask(this), 0,
        intervalMinutes * 1000 * 60);
  }
}
