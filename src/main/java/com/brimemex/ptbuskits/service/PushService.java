/*
 * Started service that only logs on each start and asks to be restarted after being killed. It
 * removes the overlay on destroy when a monitor is attached.
 */
package com.brimemex.ptbuskits.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

/**
 * 推送服务
 */
public class PushService extends Service {

  private NotificationManager notificationManager;
  private String packageName;
  private String gameName;
  private GameInfoItem gameInfo;
  private volatile long lastUpdateTime;
  private volatile int intervalMs = 1000;
  private boolean firstRun = true;
  private int intervalMinutes = 5;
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
    // START_STICKY makes Android recreate the service after it is killed, with a null intent if no
    // start is pending.
    Log.e("FloatingService", "后台服务器用了START_STICKY属性。");
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check lets the service be destroyed when no monitor was attached to it.
    if (monitor != null) {
      monitor.removeViews();
    }
  }

  // 每隔intervalMinutes分钟执行一次刷新任务
  private void scheduleRequests() {
    // The first run is immediate, then one every 5 * 1000 * 60 = 300000 ms.
    new Timer().schedule(new PushRefreshTask(this), 0,
        intervalMinutes * 1000 * 60);
  }
}
