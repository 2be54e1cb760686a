/*
 * Long-running service that keeps a PushReceiver registered for ACTION_TIME_TICK between onCreate
 * and onDestroy, since that broadcast only reaches receivers registered at runtime.
 * ensureServiceRunning checks the running services on a background thread and starts this service
 * if it is absent.
 */
package com.brimemex.ptbuskits.push;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

// 每分钟通过timetick执行一次任务，判断是否需要请求数据发通知

public class PushService extends Service {

	private PushReceiver receiver;
	private static final String TAG = PushService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("pushlog", "TimeService onCreate!!");
		registerTimeReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("pushlog", "TimeService onStartCommand!!");
		int serviceId = Service.START_STICKY;
		return super.onStartCommand(intent, serviceId, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("pushlog", "TimeService onDestroy!!");
		unregisterTimeReceiver();
	}

	/**
	 * The receiver is kept in a field so onDestroy can unregister the same instance.
	 */
	private void registerTimeReceiver() {
		receiver = new PushReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		registerReceiver(receiver, filter);
	}

	private void unregisterTimeReceiver() {
		unregisterReceiver(receiver);
	}

	public static void ensureServiceRunning(Context ctx) {
		IsServiceRunning isServiceRunning = new IsServiceRunning(ctx);
		isServiceRunning.execute();
	}

	/**
	 * Scans up to 300 running services and matches by substring of the class name, so any service
	 * whose class name contains the given text counts.
	 */
	private static boolean isServiceRunning(Context ctx, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(300);

		if (serviceList == null || !(serviceList.size() > 0)) {
			return false;
		}

		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().contains(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	static class IsServiceRunning extends AsyncTask<Void, Void, Boolean> {

		private Context context;

		public IsServiceRunning(Context context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// TAG is the simple class name "PushService", which the substring match compares
			// against fully qualified names.
			return isServiceRunning(context, TAG);
		}

		@Override
		protected void onPostExecute(Boolean running) {
			super.onPostExecute(running);
			// Starting the service creates it, which registers the tick receiver in onCreate.
			if (!running) {
				Intent intent = new Intent(context, PushService.class);
				context.startService(intent);
			}
		}

	}
}
