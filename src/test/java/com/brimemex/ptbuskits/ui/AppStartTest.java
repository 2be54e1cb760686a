/*
 * Follows the app's start from the launcher intent through LoadingActivity, GuideActivity and
 * MainTabActivity, then visits each tab with the StandInServer answering. Each screen is built by
 * Robolectric from the intent the previous one started, after started checks the target class.
 * Looper time is advanced by hand, so splash delays and fades happen only when the test idles. Two
 * smaller tests cover the double back press to exit and a splash left before its delay.
 */
package com.brimemex.ptbuskits.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.app.PTBUSApplication;
import com.brimemex.ptbuskits.service.FloatingService;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job as Android runs it from the manifest, against the stand-in server: splash, first-use
 * guide, main tabs. Also the tour: prints each tab's visible texts and writes target/tour/tab-N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends StandInServerTestBase {
	/** A value the stand-in server sends (seed.json) for each tab, in tab order. */
	private static final String[] SERVER_TEXTS = {"星海卡牌", "新手礼包", "新手入门：卡组搭配思路", "灌水区", "tester"};

	@Test
	public void startsThroughGuideIntoTabsWithServerData() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PTBUSApplication);
		SharedPreferencesUtil.getInstance(context).setFirstUse(true); // the preferences outlive a test
		login("tester", "123456"); // a saved session, so the person tab has the user's data
		// The launcher intent the manifest declares for the package must target LoadingActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity loading = Robolectric.buildActivity(LoadingActivity.class, started(launch, LoadingActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the splash
		// After 2000 ms of looper time, the splash has started the guide and is finishing.
		assertTrue(loading.isFinishing());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
				started(shadowOf(loading).getNextStartedActivity(), GuideActivity.class)).setup().get();
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		assertTrue(guide.startButton.isShown());
		guide.startButton.performClick();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
				started(shadowOf(guide).getNextStartedActivity(), MainTabActivity.class)).setup().get();
		Intent service = shadowOf(main).getNextStartedService(); // PushService, started by the application
		// Skips other started services until it reaches FloatingService's intent. If none is
		// queued, getNextStartedService gives null and this throws.
		while (!service.getComponent().getClassName().equals(FloatingService.class.getName())) {
			service = shadowOf(main).getNextStartedService();
		}
		// Creates the service and gives it a start command with flags 0 and start id 1.
		ServiceController<FloatingService> floating = Robolectric.buildService(FloatingService.class, service).create().startCommand(0, 1);

		// Kept in the same order as SERVER_TEXTS, so the same index pairs each button with its
		// expected text.
		int[] buttons = {R.id.game_btn, R.id.gift_btn, R.id.article_btn, R.id.forum_btn, R.id.person_btn};
		List<String> missing = new ArrayList<String>();
		for (int tab = 0; tab < buttons.length; tab++) {
			main.findViewById(buttons[tab]).performClick();
			List<String> texts = waitForText(main, SERVER_TEXTS[tab]);
			System.out.println("TAB " + tab + " " + ((TextView) main.findViewById(buttons[tab])).getText() + ": " + texts);
			writePng(main, new File("target/tour/tab-" + tab + ".png"));
			// Missing texts are gathered instead of asserted at once, so every tab is visited and
			// pictured before the test fails.
			if (!String.join("|", texts).contains(SERVER_TEXTS[tab])) {
				missing.add("tab " + tab + " lacks " + SERVER_TEXTS[tab]);
			}
		}
		// Destroyed before the assert, so the service is torn down even when a tab lacks its text.
		floating.destroy();
		assertEquals(new ArrayList<String>(), missing);
	}

	@Test
	public void backTwiceExits() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The first back press shows the exit toast and keeps the activity. The second, with no
		// looper time passing in between, finishes it.
		pressBack(main);
		assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavingTheSplashOpensNoScreenAfterIt() {
		// The splash is destroyed before its delay ends, so idling past the delay must start
		// nothing.
		Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().pause().stop().destroy().get(); // back on the splash
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	private static Intent started(Intent intent, Class<?> activity) {
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void pressBack(Activity activity) {
		// Sends both halves of the key press, as a real back press delivers them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Idles the main looper while server answers arrive, up to 15 s until the tab shows the text, then
	 * 2 s more for pictures.
	 */
	private static List<String> waitForText(Activity activity, String text) throws InterruptedException {
		List<String> texts = new ArrayList<String>();
		// settle counts rounds in which the previous scan held the text. Forty such rounds of 50
		// ms sleep end the wait, and 340 rounds cap it whether or not the text ever appears.
		for (int i = 0, settle = 0; i < 340 && settle < 40; i++) {
			settle += String.join("|", texts).contains(text) ? 1 : 0;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			texts.clear();
			// Rescans from fragment_layout every round, since the tab's views change as answers
			// arrive.
			collectTexts(activity.findViewById(R.id.fragment_layout), texts);
		}
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		// Only non-empty TextViews with some part inside the window are collected. Hidden subtrees
		// were already cut off above.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void writePng(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The decor view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap)); // starts the pictures' cross-fades from their placeholders
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Drawn again after 500 ms of looper time, so the saved image shows the pictures past
		// their fades.
		decor.draw(new Canvas(bitmap));
		// Creates target/tour under the working directory. Each run overwrites the files.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
