/*
 * Turns dp sizes into pixels with the display density and reads the screen width; dpToPx and
 * toPixels give exactly what dip2px gives.
 */
package com.brimemex.ptbuskits.common;

import android.content.Context;

/**
 * Screen size and dp to pixel conversion.
 */
public class DisplayUtil {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5 and
		// becomes 5, not 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int toPixels(Context context, float dp) {
		return dip2px(context, dp);
	}
}
