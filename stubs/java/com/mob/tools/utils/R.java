// Stand-in for the Mob tools helper com.mob.tools.utils.R (part of ShareSDK, not served by any
// package registry): only the cache folder lookup.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {
	/** The app's cache folder (or its subfolder category), made if missing, ending in a separator. */
	public static String getCachePath(Context context, String category) {
		File dir = category == null ? context.getCacheDir() : new File(context.getCacheDir(), category);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
