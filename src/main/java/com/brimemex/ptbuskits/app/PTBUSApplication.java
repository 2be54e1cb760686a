/*
 * Process-wide application object. onCreate creates the activity list and the static game-id set,
 * then starts the push service. The static game-id helpers therefore only work after onCreate. The
 * user token is read and written through SharedPreferencesUtil. registerActivity collects
 * activities so finishAllActivities can close them together and end the process.
 */
package com.brimemex.ptbuskits.app;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.push.PushNotifier;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PTBUSApplication extends Application {
	static {
		// Adapters keep their own objects in views' tags (e.g. GalleryImageAdapter), which Glide's
		// default tag would clash with.
		ViewTarget.setTagId(R.id.glide_tag);
	}

	/**
	 * Static, but only created in onCreate. Calling the static helpers before that throws a
	 * NullPointerException. Being a HashSet, adding an id twice keeps one copy.
	 */
	private static HashSet<String> gameIds;
	private List<Activity> activities = null;
	private List<String> tags = new ArrayList<String>();
	
	/**
	 * These LayoutParams objects are returned directly by the getters, so a change made by one
	 * caller is seen by every later caller.
	 */
	private WindowManager.LayoutParams portraitParams = new WindowManager.LayoutParams();
	private WindowManager.LayoutParams landscapeParams = new WindowManager.LayoutParams();

	public static void addGameId(String id) {
		gameIds.add(id);
	}

	public static void addGameIds(List<GameItemBean> beans) {
		for (GameItemBean bean : beans) {
			gameIds.add(bean.game_id);
		}
	}

	public static void removeGameId(String id) {
		gameIds.remove(id);
	}

	public static boolean containsGameId(String id) {
		return gameIds.contains(id);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		activities = new ArrayList<Activity>();
		gameIds = new HashSet<String>();

		PushNotifier.startPushService(this);
	}

	public void setUserToken(String token) {
		SharedPreferencesUtil.getInstance(getApplicationContext())
				.addPackage(token);
	}

	public String getUserToken() {
		return SharedPreferencesUtil.getInstance(getApplicationContext())
				.getPackage();
	}

	/**
	 * Compares by identity, so registering the same activity twice stores it only once. The list
	 * holds references until the process exits.
	 */
	public void registerActivity(Activity activity) {
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i) == activity) {
				return;
			}
		}

		activities.add(activity);
	}

	public void finishAllActivities() {
		for (int i = 0; i < activities.size(); i++) {
			activities.get(i).finish();
		}
		// finish() only asks each activity to close. System.exit(0) then ends the whole process
		// straight away.
		System.exit(0);
	}
	
	public WindowManager.LayoutParams getPortraitParams() {
		return portraitParams;
	}

	public WindowManager.LayoutParams getLandscapeParams() {
		return landscapeParams;
	}
	
}
