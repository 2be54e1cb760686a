/*
 * Exercises the push service with a shifted default time zone. Setup clears the last fetch time,
 * makes local time read 12:30 and starts PushService from the intent the application queued. A
 * TIME_TICK broadcast then makes the service fetch and post a notification, and sending the
 * notification's content intent acts as the tap that opens the item. Some tests instead build
 * notifications directly with PushNotifier.showNotification. The last fetch time kept in
 * SharedPreferencesUtil decides whether a tick fetches. The default zone is process-wide, so it is
 * restored after each test.
 */
package com.brimemex.ptbuskits.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.bean.PushDataBean;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.LoadingActivity;
import com.brimemex.ptbuskits.ui.MainTabActivity;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.brimemex.ptbuskits.ui.gift.GiftDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The push schedule: each minute's tick fetches at 8, 12 and 18 o'clock, notifies, and a tap opens the item. */
public class PushNotifierTest extends StandInServerTestBase {
	/**
	 * Saved before setup changes the default, so restoreZone can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private NotificationManager notifications;

	/** The clock reads 12:30 (a push hour), nothing fetched yet; the push service runs as the application started it. */
	@Before
	public void startPushServiceAtHalfPastTwelve() {
		SharedPreferencesUtil.getInstance(context).setPushDate(0);
		// offset is the zone offset that makes local time read 12:30, which is 750 minutes past
		// midnight. It is 750 minutes minus the current UTC time of day, wrapped into [0, day). At
		// 04:00 UTC it is 45,000,000 − 14,400,000 = 30,600,000 ms, or UTC+8:30.
		long day = 86400000L, offset = (750 * 60000L - System.currentTimeMillis() % day + day) % day;
		// Offsets over half a day become negative so the zone stays within ±12 hours. For example,
		// +20 hours turns into −4 hours, which gives the same wall clock.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "push hour"));
		// The application queued the service at startup; asserting the class makes sure it is the
		// push service that gets run.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
		// The service must be running before any TIME_TICK broadcast below is sent.
		Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
		notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void tickNotifiesTheNewItemAndItsTapOpensIt() throws Exception {
		// At 12:30 with no earlier fetch recorded, the tick leads to a notification.
		context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		waitFor(() -> notifications.getActiveNotifications().length > 0);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("新礼包上线", shown.tickerText);
		// The description is read by inflating the notification's RemoteViews into a throwaway
		// FrameLayout.
		assertEquals("星海卡牌新手礼包开放领取", text(shown.contentView.apply(context, new FrameLayout(context)), R.id.notification_des));

		shown.contentIntent.send();
		assertOpened(GiftDetailActivity.newIntent(context, "301"));

		PushDataBean game = new PushDataBean();
		game.id = "104";
		game.type = PushDataBean.GAME_TYPE;
		// A game item built by hand gets a download label on its button and opens the game's home.
		new PushNotifier().showNotification(context, game, null);
		Notification gameShown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("立即下载", text(gameShown.contentView.apply(context, new FrameLayout(context)), R.id.notification_btn));
		gameShown.contentIntent.send();
		assertOpened(GameHomeActivity.createIntentFromId(context, "104"));
	}

	@Test
	public void tapWhileTheAppIsClosedStartsItAndOpensTheItem() throws Exception {
		// First use is marked done and the app process is reported as cached, not in front. The
		// tap is then followed through LoadingActivity and MainTabActivity before the article
		// opens.
		SharedPreferencesUtil.getInstance(context).setFirstUse(false);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1,
				new String[] {context.getPackageName()});
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		PushDataBean article = new PushDataBean();
		article.id = "101";
		article.type = PushDataBean.ARTICLE_TYPE;
		article.articleUrl = "http://127.0.0.1:8765/page/article/a1";
		new PushNotifier().showNotification(context, article, null);
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		idle(300);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		// Advances the main looper two seconds so the delayed work after LoadingActivity has run
		// before the next start is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, started(loading)).setup().get();
		Intent opened = started(main);
		assertEquals(ArticleWebViewActivity.class.getName(), opened.getComponent().getClassName());
		// The article url must survive both hops in the extras.
		assertTrue(opened.getExtras().toString().contains(article.articleUrl));
	}

	@Test
	public void noFetchWhenOffline() throws Exception {
		// Offline, a tick leaves the push date at 0 and posts nothing.
		goOffline();
		context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle(1000);
		assertEquals(0, SharedPreferencesUtil.getInstance(context).getPushDate());
		assertEquals(0, notifications.getActiveNotifications().length);
	}

	/** Fetched at 12:20: the gift the server published since then waits for the next push hour. */
	@Test
	public void noSecondFetchInTheSameHour() throws Exception {
		SharedPreferencesUtil.getInstance(context).setPushDate(System.currentTimeMillis() - 600000);
		context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// One second of looper passes gives the service time to act before the test asserts that
		// nothing appeared.
		idle(1000);
		assertEquals(0, notifications.getActiveNotifications().length);
	}

	/** The screen the tap opened last (Robolectric also hands the tap to the service's own receiver). */
	private static void assertOpened(Intent expected) throws InterruptedException {
		idle(300);
		Intent last = null;
		for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
			last = next;
		}
		// filterEquals compares action, data, type, component and categories but not extras, so
		// the extras are compared separately by their string form.
		assertTrue(expected.filterEquals(last));
		assertEquals(expected.getExtras().toString(), last.getExtras().toString());
	}

	private static void idle(long ms) throws InterruptedException {
		// Runs the main looper repeatedly for about ms of wall time, sleeping 20 ms between passes
		// so work posted from background threads can arrive. A final pass drains anything posted
		// during the last sleep.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
