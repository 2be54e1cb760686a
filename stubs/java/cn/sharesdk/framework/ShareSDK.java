// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no package registry serves.
// Starting and stopping it does nothing; see Platform for what sign-in answers.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
