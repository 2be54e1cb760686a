/*
 * ListView that measures all of its rows at once and takes their full height, letting a scrolling
 * parent do the scrolling.
 */
package com.brimemex.ptbuskits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list at its full height, for lists inside a scrolling parent (like ScrollGridView).
 */
public class ScrollListView extends ListView {

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the size must fit in the lower 30
		// bits; MAX_VALUE >> 2 is the largest such size. With AT_MOST, ListView measures every row
		// and sums their heights.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
