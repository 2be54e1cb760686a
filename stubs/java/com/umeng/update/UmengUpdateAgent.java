// Stand-in for the Umeng update service (com.umeng.update.UmengUpdateAgent), which no package
// registry serves. Every check answers "no update": automatic checks show nothing, and a forced
// check tells its listener UpdateStatus.No.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void forceUpdate(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(UpdateStatus.No, null);
		}
	}
}
