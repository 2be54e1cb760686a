/*
 * Keeps one process-wide list of open activities so any screen can close a group of screens, go
 * back to the main tab screen or end the app. BaseActivity feeds it through add and remove. Every
 * closing method walks a copy of the list and matches screens by class; most of them end in
 * finishActivity.
 */
package com.brimemex.ptbuskits.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Every live BaseActivity, oldest first (BaseActivity adds itself in onCreate and leaves in
 * onDestroy).
 */
public class ActivityStack {
	/** The main tab screen, named by class name so this base class does not depend on the screens. */
	private static final String HOME = "com.brimemex.ptbuskits.ui.MainTabActivity";

	private static final ActivityStack instance = new ActivityStack();

	/**
	 * Oldest first; each activity stays referenced here until remove is called for it.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	public void finishAll() {
		// Activity.class matches every tracked screen, so nothing tracked survives.
		finishActivity(Activity.class);
	}

	public void exitApp() {
		finishAll();
		// finish only asks each screen to close, and the process is killed right after that.
		Process.killProcess(Process.myPid());
	}

	/**
	 * Finishes every screen but the main tab screen; starts that one when it is not open (a screen
	 * opened from the floating window in its own task).
	 */
	public void backToHome() {
		boolean homeOpen = false;
		Activity last = null;
		// The loop walks a copy so it does not depend on the list staying unchanged while screens
		// close.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (HOME.equals(activity.getClass().getName())) {
				homeOpen = true;
			} else {
				activity.finish();
				// Ends as the newest screen that is not home, because the list is oldest first;
				// finish only asks it to close, so it can still start the home screen below.
				last = activity;
			}
		}
		// last is null when nothing but the home screen was tracked, and then nothing is started.
		if (!homeOpen && last != null) {
			last.startActivity(new Intent().setClassName(last, HOME)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/**
	 * Finishes every tracked activity that is an instance of type (the login and register flows
	 * pass Marker.class).
	 */
	public void finishActivity(Class<?> type) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (type.isInstance(activity)) {
				activity.finish();
			}
		}
	}

	/**
	 * finishActivities, finishActivitiesOf, finishAll(Class) and popTo all behave exactly like
	 * finishActivity.
	 */
	public void finishActivities(Class<?> type) {
		finishActivity(type);
	}

	public void finishActivitiesOf(Class<?> type) {
		finishActivity(type);
	}

	public void finishAll(Class<?> type) {
		finishActivity(type);
	}

	public void popTo(Class<?> type) {
		finishActivity(type);
	}
}
