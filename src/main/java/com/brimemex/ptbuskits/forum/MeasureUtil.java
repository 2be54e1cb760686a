/*
 * Measures a view using only its layout params, with no parent, so its measured size can be read
 * before it is attached.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measures a view that is not attached yet, so its measured width and height can be read.
 */
class MeasureUtil {

	static void measureView(View view) {
		// Layout params must already be set; null here throws NullPointerException.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The spec 0 means UNSPECIFIED with size 0, so the width is open unless params.width is an
		// exact size, which becomes EXACTLY.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int heightSpec = params.height > 0
				? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
	}
}
