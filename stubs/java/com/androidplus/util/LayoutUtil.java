// Stand-in: a small working replacement for the outside library com.androidplus (LayoutUtil),
// which no registry serves. Only the members the app calls.
package com.androidplus.util;

import android.content.Context;

public class LayoutUtil {

	public static int GetPixelByDIP(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
