/*
 * Tests FloatingService, the overlay shown over a game launched from its home. openGameFromItsHome
 * installs a game package with a launcher activity and launches it from GameHomeActivity, which
 * records it in FloatingGameStore. startFloat builds MainTabActivity, finds the FloatingService
 * intent it queued and runs the service, and floatWindows picks the two overlay views out of the
 * window manager. setFront sets the top task the ActivityManager reports, and the button's
 * visibility follows it. floatService is kept in a field so the service is destroyed after each
 * test, even when a test fails.
 */
package com.brimemex.ptbuskits.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.forum.ForumListActivity;
import com.brimemex.ptbuskits.storage.store.FloatingGameStore;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.MainTabActivity;
import com.brimemex.ptbuskits.ui.game.CardProfileWebViewActivity;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.brimemex.ptbuskits.ui.game.GameStratActivity;
import com.brimemex.ptbuskits.ui.game.SetFloatActivity;
import com.brimemex.ptbuskits.ui.recruit.RecruitActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The float of a game opened from its home: shown while the game is in front, its shortcuts, its setting. */
public class FloatingWindowTest extends StandInServerTestBase {
	/**
	 * Package of the installed game; its launcher activity is GAME + ".Main".
	 */
	private static final String GAME = "com.example.game101";
	private ServiceController<FloatingService> floatService;

	@After
	public void stopFloat() {
		// Null when a test has already destroyed the service itself, so it is not destroyed twice.
		if (floatService != null) {
			floatService.destroy();
		}
	}

	@Test
	public void floatShowsOverTheOpenedGameAndItsShortcutsOpenTheGameScreens() throws Exception {
		openGameFromItsHome();
		List<View> windows = startFloat();
		View button = windows.get(0), panel = windows.get(1);
		// With the game in front the button appears, and a tap on it opens the panel.
		setFront(GAME);
		waitFor(() -> button.getVisibility() == View.VISIBLE);
		tap(button);
		assertEquals(View.VISIBLE, panel.getVisibility());

		// Each shortcut must open its screen with some extra equal to the value: the game's name,
		// its cards url, 11 for the forum, and the game id for recruiting.
		assertOpens(panel, R.id.float_strat, GameStratActivity.class, "星海卡牌");
		assertOpens(panel, R.id.float_card, CardProfileWebViewActivity.class, "http://127.0.0.1:8765/page/cards/101");
		assertOpens(panel, R.id.float_bbs, ForumListActivity.class, "11");
		assertOpens(panel, R.id.float_recruit, RecruitActivity.class, "101");

		// Tapping the panel's container closes it.
		panel.findViewById(R.id.float_container).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		// With this app in front instead of the game, the button hides.
		setFront(context.getPackageName());
		waitFor(() -> button.getVisibility() == View.GONE);
		assertEquals(View.GONE, button.getVisibility());
		// After destroy, floatWindows finds neither view, so both windows were removed. The field
		// is cleared so @After does not destroy the service again.
		floatService.destroy();
		floatService = null;
		assertEquals(Arrays.asList(null, null), floatWindows());
	}

	@Test
	public void settingTurnsTheFloatOffForTheGame() throws Exception {
		openGameFromItsHome();
		List<View> windows = startFloat();
		setFront(GAME);
		waitFor(() -> windows.get(0).getVisibility() == View.VISIBLE);
		// The panel's setting shortcut opens SetFloatActivity. Its toggle shows open_float while
		// the game is stored, and a tap switches it to close_float, removes the game from
		// FloatingGameStore and hides the button.
		windows.get(1).findViewById(R.id.float_setting).performClick();
		Intent setting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ImageView toggle = Robolectric.buildActivity(SetFloatActivity.class, setting).setup().get().findViewById(R.id.btn_float);
		waitFor(() -> shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.open_float);
		toggle.performClick();
		assertEquals(R.drawable.close_float, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		waitFor(() -> !new FloatingGameStore(context).hasItemForPackage(GAME));
		waitFor(() -> windows.get(0).getVisibility() == View.GONE);
		assertEquals(View.GONE, windows.get(0).getVisibility());
	}

	@Test
	public void mainTabsStartTheFloatOnlyWhenItIsNotRunning() {
		// Reports FloatingService as already running. The loop then drains every service the main
		// tabs started and requires that none is FloatingService.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(context, FloatingService.class);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		for (Intent started = shadowOf(main).getNextStartedService(); started != null; started = shadowOf(main).getNextStartedService()) {
			assertTrue(!started.getComponent().getClassName().equals(FloatingService.class.getName()));
		}
	}

	/** The game is installed; its home's download button opens it, which records the game for the float. */
	private void openGameFromItsHome() throws Exception {
		// Installs the package and registers GAME.Main as its MAIN/LAUNCHER activity, so the
		// download button can launch it; the started component must be that activity.
		PackageInfo game = new PackageInfo();
		game.packageName = GAME;
		shadowOf(context.getPackageManager()).installPackage(game);
		ComponentName main = new ComponentName(GAME, GAME + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
		GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class,
				GameHomeActivity.createIntentFromId(context, "101")).setup().get();
		// Clicking the download button only after it shows up, which is when it launches the
		// installed game.
		waitFor(() -> home.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.btn_download).performClick();
		assertEquals(main, started(home).getComponent());
		// The launch must leave the package recorded in FloatingGameStore.
		waitFor(() -> new FloatingGameStore(context).hasItemForPackage(GAME));
	}

	/** The main tabs start the float service; returns its two windows: button, panel. */
	private List<View> startFloat() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		Intent service = shadowOf(main).getNextStartedService();
		// MainTabActivity may start other services first; those are skipped until the
		// FloatingService intent turns up.
		while (!service.getComponent().getClassName().equals(FloatingService.class.getName())) {
			service = shadowOf(main).getNextStartedService();
		}
		// startCommand passes flags 0 and start id 1.
		floatService = Robolectric.buildService(FloatingService.class, service).create().startCommand(0, 1);
		return floatWindows();
	}

	private List<View> floatWindows() {
		// Starts as [null, null] so a window that is missing stays null. A FloatLayout goes to
		// index 1 and a MyFloatImageView to index 0, and other views are ignored. If several views
		// of one kind exist, the last one found wins.
		List<View> windows = new ArrayList<View>(Arrays.asList(null, null));
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (view instanceof MyFloatImageView || view instanceof FloatLayout) {
				windows.set(view instanceof FloatLayout ? 1 : 0, view);
			}
		}
		return windows;
	}

	private void setFront(String packageName) {
		// Only topActivity is set, in a single-task list with the given package on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private static void tap(View view) {
		// A down, then an up 50 ms later and one pixel away, makes a short, nearly still press.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 21, 21, 0));
	}

	/** The shortcut is enabled (the game offers its service) and opens the screen with the given value. */
	private void assertOpens(View panel, int shortcut, Class<?> screen, String value) {
		assertTrue(panel.findViewById(shortcut).isClickable());
		panel.findViewById(shortcut).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		boolean found = false;
		// Each extra is compared through String.valueOf, so values of any type match by their
		// text; an int 11 matches "11". The failure message lists all extras.
		for (String key : intent.getExtras().keySet()) {
			found |= value.equals(String.valueOf(intent.getExtras().get(key)));
		}
		assertTrue(value + " in " + intent.getExtras(), found);
	}
}
