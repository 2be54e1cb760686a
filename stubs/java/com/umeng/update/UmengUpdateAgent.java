// Stand-in for the Umeng update service (com.umeng.update.UmengUpdateAgent), which no package
// registry serves. Every check answers "no update": it shows nothing.
package com.umeng.update;

import android.content.Context;

/**
 * Both methods are empty in this stub, unlike Umeng's update agent, whose update call asks its
 * service for a newer app version and can prompt the user, and whose Wi-Fi-only setting limits
 * when that check runs.
 */
public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
