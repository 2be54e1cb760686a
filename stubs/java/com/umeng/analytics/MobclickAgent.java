// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no package registry
// serves. It records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method here is empty in this stub, unlike Umeng's MobclickAgent, which records custom
 * events and page start and end times for its analytics service.
 */
public class MobclickAgent {
	public static void onEvent(Context context, String eventId) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
