// Stand-in: a small working replacement for the outside library com.androidplus (LogUtils),
// which no registry serves. Only the members the app calls.
package com.androidplus.util;

import android.util.Log;

public class LogUtils {

	private static boolean debug;

	public static void setDebug(boolean on) {
		debug = on;
	}

	/** Debug lines are written only after setDebug(true). */
	public static void d(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
