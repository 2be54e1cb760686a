/*
 * Decides when to fetch a push item from the server, turns it into a custom notification, and
 * routes taps on that notification to the right screen. notifyIfNeeded checks the configured hours
 * and the stored time of the last successful fetch, then fetchPushData starts PushFetchTask. On
 * success that task saves the time and chains IconLoadTask, which calls showNotification; the
 * fetching flag is shared by these steps and blocks a second chain on the same instance. A tap
 * comes back as a broadcast to PushReceiver, which calls handleClick, and ForegroundCheckTask then
 * either opens the target screen or launches the app with the bean attached.
 */
package com.brimemex.ptbuskits.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.androidplus.net.NetworkUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.bean.PushDataBean;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.brimemex.ptbuskits.ui.gift.GiftDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpException;
import org.json.JSONException;

public class PushNotifier {
	/**
	 * Hours of the day, matched exactly against HOUR_OF_DAY, so a fetch can only start during the
	 * 8:00, 12:00 and 18:00 hours.
	 */
	public final int[] NOTIFY_HOURS = { 8, 12, 18 };// 通知时间，0~23
	public static final int TYPE_GIFT = 1;
	public static final String EXTRA_BEAN = "push_bean_name";
	public static final String ACTION_CLICK = "push_notify_click_action";
	/**
	 * Both places that clear it run in an AsyncTask's onPostExecute, on the main thread.
	 */
	private boolean fetching = false;// 正在获取数据，UI处理时为false

	public static void startPushService(Context context) {
		Intent intent = new Intent(context, PushService.class);
		context.startService(intent);
	}

	/**
	 * Meant to run once a minute; it fetches at most once per matching hour by comparing a
	 * day-of-month and hour key for now against the same key for the last successful fetch.
	 */
	public void notifyIfNeeded(Context context) {
		Calendar nowCalendar = Calendar.getInstance();
		long nowTime = nowCalendar.getTimeInMillis();
		int nowDate = nowCalendar.get(Calendar.DATE);
		int nowHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
		int nowMinute = nowCalendar.get(Calendar.MINUTE);
		// For example 12:40 on the 3rd gives "3-12".
		String nowTimeStr = nowDate + "-" + nowHour;

		boolean shouldNotify = false;
		for (int j = 0; j < NOTIFY_HOURS.length; j++) {
			if (nowHour == NOTIFY_HOURS[j]) {
				shouldNotify = true;
				break;
			}
		}
		if (shouldNotify) {
			long lastTime = SharedPreferencesUtil.getInstance(context)
					.getPushDate();
			int lastDate = -1;
			int lastHour = -1;
			int lastMinute = -1;
			// A stored value of 0 means no fetch has succeeded yet; the key then stays "-1--1",
			// which never equals a real key, so the fetch runs.
			if (lastTime != 0) {
				Calendar lastCalendar = Calendar.getInstance();
				lastCalendar.setTime(new Date(lastTime));
				lastDate = lastCalendar.get(Calendar.DATE);
				lastHour = lastCalendar.get(Calendar.HOUR_OF_DAY);
				lastMinute = lastCalendar.get(Calendar.MINUTE);
			}
			String lastTimeStr = lastDate + "-" + lastHour;
			// Only a successful response saves a new time, so after a failure the next tick in the
			// same hour tries again.
			if (!lastTimeStr.equals(nowTimeStr)) {
				// The stored time is in milliseconds and the request takes seconds, e.g.
				// 1500000000123 becomes "1500000000"; with nothing stored it is "0".
				fetchPushData(context, lastTime / (long) 1000 + "");
			}
		}

	}

	public void fetchPushData(Context context, String lastFetchTime) {
		// Blocks overlapping fetches on this instance until the notification is shown or the
		// server returns a nonzero code or no answer.
		if (!fetching) {
			fetching = true;
			PushFetchTask task = new PushFetchTask(context, lastFetchTime);
			task.execute();
		}
	}

	/**
	 * Runs the network request off the main thread; any of the four caught exceptions yields a
	 * null result, which onPostExecute handles like a failure.
	 */
	public class PushFetchTask extends AsyncTask<Integer, Integer, Result<PushDataBean>> {
		private Context context;
		private String sinceTime;

		public PushFetchTask(Context context, String sinceTime) {
			this.context = context;
			this.sinceTime = sinceTime;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Result<PushDataBean> doInBackground(Integer... params) {
			Result<PushDataBean> result = null;
			try {
				result = fetchPushResult(context, sinceTime);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result<PushDataBean> result) {
			super.onPostExecute(result);
			// On code 0 the fetching flag stays set, because IconLoadTask clears it only after the
			// notification is shown; every other outcome clears it here.
			if (result != null) {
				if (result.getCode() == 0) {// 请求成功，保存当前时间
					SharedPreferencesUtil.getInstance(context).setPushDate(
							System.currentTimeMillis());
					IconLoadTask task = new IconLoadTask(context, result
							.getResult());
					task.execute();
				} else {
					fetching = false;
				}
			} else {
				fetching = false;
			}
		}
	}

	private void saveLastFetchTime(Context context, long time) {
		SharedPreferencesUtil.getInstance(context).setPushDate(time);
	}

	private Result<PushDataBean> fetchPushResult(Context context,
			String sinceTime) throws SQLException, HttpException, IOException,
			JSONException {
		Result<PushDataBean> result = new Result<PushDataBean>(
				new PushDataBean());
		if (NetworkUtil.getInstance(context).isNetworkOK()) {
			result = requestPushResult(context, sinceTime);
		} else {
			// Offline is reported as code 1 without any request, so onPostExecute clears the
			// fetching flag and a later tick retries.
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}

	private Result<PushDataBean> requestPushResult(Context context,
			String sinceTime) throws SQLException, HttpException, IOException,
			JSONException {
		String json = new PTBusRequest(context).getPushData(sinceTime);
		// The TypeToken subclass carries the generic type Result<PushDataBean> so JsonHelper can
		// parse the response into it.
		PushResultType type = new PushResultType(this);
		return JsonHelper.getResult(json, type);
	}

	/**
	 * Builds a notification around the custom notification_layout view; a null bean shows nothing,
	 * and a null bitmap leaves the layout's own image in place.
	 */
	public void showNotification(Context context, PushDataBean bean,
			Bitmap iconBitmap) {
		if (bean == null) {
			return;
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(bean.title)
				.setDefaults(Notification.DEFAULT_ALL);
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_layout);
		builder.setContent(contentView);
		contentView.setTextViewText(R.id.notification_title, bean.title);
		contentView.setTextViewText(R.id.notification_des, bean.des);
		if (iconBitmap != null) {
			contentView.setBitmap(R.id.notification_image, "setImageBitmap",
					iconBitmap);
		}
		// Type 1 keeps the button as the layout defines it, type 2 hides it, and any other type
		// relabels it with the down_now string.
		if (bean.type == 1) {

		} else if (bean.type == 2) {
			contentView.setInt(R.id.notification_btn, "setVisibility",
					View.GONE);
		} else {
			contentView.setTextViewText(R.id.notification_btn,
					context.getString(R.string.down_now));
		}
		// Taps go back to PushReceiver as a broadcast carrying the bean under EXTRA_BEAN.
		Intent intent = new Intent(context, PushReceiver.class);
		intent.setAction(ACTION_CLICK);
		intent.putExtra(EXTRA_BEAN, bean);

		// The fixed request code 1 with FLAG_CANCEL_CURRENT drops any earlier pending intent, so
		// the tap delivers the newest bean rather than stale extras.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 1,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(contentIntent);
		Notification notification = builder.getNotification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 1 is fixed, so a new push replaces the previous one instead of stacking.
		nm.notify(1, notification);
		reportNotifyShow(context, bean.type);
	}

	/**
	 * Maps the bean type to a screen: 1 gift detail, 2 article page from articleUrl, anything else
	 * the game home for bean.id.
	 */
	public void openPushTarget(Context context, PushDataBean bean) {
		if (bean == null) {
			return;
		}
		Intent intent = null;
		if (bean.type == 1) {
			intent = GiftDetailActivity.newIntent(context, bean.id);
		} else if (bean.type == 2) {
			intent = ArticleWebViewActivity.createIntent(context, bean.articleUrl,
					bean.id,
					bean.title,
					true);
		} else {
			intent = GameHomeActivity.createIntentFromId(context, bean.id);
		}
		// Required when starting an activity from a non-activity context, such as the receiver
		// context handed down by handleClick.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Used when the app is not in front: starts the package's launch intent with the bean attached
	 * under EXTRA_BEAN instead of opening the target directly.
	 */
	private void launchAppWithBean(Context context, PushDataBean bean) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		intent.putExtra(EXTRA_BEAN, bean);
		intent.setPackage(null);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Checks the foreground state off the main thread, since it queries ActivityManager, then
	 * picks openPushTarget or launchAppWithBean in onPostExecute.
	 */
	public void handleClick(Context context, PushDataBean bean) {
		ForegroundCheckTask task = new ForegroundCheckTask(context, bean);
		task.execute();
	}

	class ForegroundCheckTask extends AsyncTask<Void, Void, Boolean> {
		private Context context;
		private PushDataBean bean;

		public ForegroundCheckTask(Context context, PushDataBean bean) {
			this.context = context;
			this.bean = bean;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return isAppInForeground(context);
		}

		@Override
		protected void onPostExecute(Boolean foreground) {
			super.onPostExecute(foreground);
			if (foreground) {
				openPushTarget(context, bean);
			} else {
				launchAppWithBean(context, bean);
			}
		}

	}

	/**
	 * True only if the own package name appears in the list returned for this API level; a null
	 * list counts as background.
	 */
	private boolean isAppInForeground(Context context) {
		String[] packages = null;
		boolean front = false;
		// From API 21 getRunningTasks no longer reports other apps' tasks, so newer versions scan
		// running processes instead.
		if (Build.VERSION.SDK_INT > 20) {
			packages = getForegroundPackages(context);
		} else {
			packages = getTopPackagesLegacy(context);
		}
		String curPackageName = context.getPackageName();
		if (packages != null) {
			for (String pName : packages) {
				if (pName.equals(curPackageName)) {
					front = true;
					break;
				}
			}
		}
		return front;
	}

	/**
	 * Get top activity on system below Android 5.0
	 */
	private String[] getTopPackagesLegacy(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// The first in the list of RunningTasks is always the foreground task.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		String[] topPackages = new String[1];

		if (tasks != null && tasks.size() > 0) {
			topPackages[0] = tasks.get(0).topActivity.getPackageName();
		}
		return topPackages;
	}

	private String[] getForegroundPackages(Context context) {
		Set<String> packages = new HashSet<String>();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Every package of every process at IMPORTANCE_FOREGROUND is collected; the set removes
		// names shared by several processes.
		for (RunningAppProcessInfo rap : am.getRunningAppProcesses()) {
			if (rap.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				packages.addAll(Arrays.asList(rap.pkgList));
			}
		}
		return packages.toArray(new String[packages.size()]);
	}

	/**
	 * Sends a click analytics event for types 1 to 3; any other type sends none because the event
	 * name stays empty.
	 */
	public void reportNotifyClick(Context context, int type) {
		String event = "";
		switch (type) {
		case 1:
			event = "action_notic_gift";
			break;
		case 2:
			event = "action_notic_news";
			break;
		case 3:
			event = "action_notic_game";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(event)) {
			MobclickAgent.onEvent(context, event);
		}
	}

	private void reportNotifyShow(Context context, int type) {
		String event = "";
		switch (type) {
		case 1:
			event = "action_notic_giftshow";
			break;
		case 2:
			event = "action_notic_newsshow";
			break;
		case 3:
			event = "action_notic_gameshow";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(event)) {
			MobclickAgent.onEvent(context, event);
		}
	}

	/**
	 * Loads the icon in the background with loadBitmapSync, then shows the notification on the
	 * main thread; a null bitmap still lets the notification appear.
	 */
	class IconLoadTask extends AsyncTask<Void, Void, Bitmap> {

		private Context context;
		private PushDataBean bean;

		public IconLoadTask(Context context, PushDataBean bean) {
			this.context = context;
			this.bean = bean;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return loadIcon();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			showNotification(context, bean, result);
			// Cleared only after showNotification returns, ending the chain so a later tick may
			// fetch again.
			fetching = false;
		}

		protected Bitmap loadIcon() {
			Bitmap bitmap = ImageDisplayHelper.loadBitmapSync(bean.icon,
					context);
			return bitmap;
		}
	}
}
