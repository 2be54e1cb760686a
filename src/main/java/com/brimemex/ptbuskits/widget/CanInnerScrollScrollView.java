/*
 * A ScrollView that stops intercepting a touch when the touch's raw Y falls strictly between the
 * top and bottom of the registered inner view's visible rectangle, so the inner view can scroll
 * that gesture. Any other touch goes through normal ScrollView interception.
 */
package com.brimemex.ptbuskits.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CanInnerScrollScrollView extends ScrollView {

	private View innerScrollView;

	public CanInnerScrollScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CanInnerScrollScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CanInnerScrollScrollView(Context context) {
		super(context);
	}

	public void setInnerScrollView(View innerScrollView) {
		this.innerScrollView = innerScrollView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (innerScrollView != null) {
			Rect innerViewRect = new Rect();
			innerScrollView.getGlobalVisibleRect(innerViewRect);
			// Only the vertical position is tested. A touch beside the inner view at the same
			// height is also passed through.
			if (ev.getRawY() > innerViewRect.top
					&& ev.getRawY() < innerViewRect.bottom) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
