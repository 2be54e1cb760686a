/*
 * Builds the tab row from the pager's adapter in setViewPager and becomes the pager's page
 * listener. Scroll and selection events move TabStrip's indicator and this view's scroll, and are
 * then forwarded to any listener set through setOnPageChangeListener. setCustomTabView must be
 * called before setViewPager, since tabs are inflated from its ids.
 */
package com.brimemex.ptbuskits.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page (its page title), sharing the width; the selected
 * tab is underlined and follows the swipe, and a tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
	private final TabStrip strip;
	/**
	 * The layout for each tab; a value of 0 makes the inflate in setViewPager fail.
	 */
	private int tabViewLayoutId;
	private int tabViewTextViewId;
	private ViewPager viewPager;
	/**
	 * Outside listener that receives every pager event after this view has handled it, since this
	 * class takes the pager's own listener slot.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport lets tabs with weight 1 stretch across the whole width.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		strip = new TabStrip(context);
		addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Each tab is inflated from layoutResId; its title goes into textViewId, or into the tab
	 * itself when textViewId is 0.
	 */
	public void setCustomTabView(int layoutResId, int textViewId) {
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}

	/**
	 * The colors cycle over the dividers by index; one color paints all of them.
	 */
	public void setDividerColors(int... colors) {
		strip.dividerColors = colors;
		strip.invalidate();
	}

	public void setSelectedIndicatorColors(int... colors) {
		strip.indicatorColors = colors;
		strip.invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Old tabs are removed, so a second call rebuilds the row for the new pager.
		strip.removeAllViews();
		// This replaces any listener already set on the pager; other code should use
		// setOnPageChangeListener here.
		viewPager.setOnPageChangeListener(new PageListener());
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, strip, false);
			// With an id of 0, the inflated root itself must be a TextView, or the cast throws.
			TextView title = (TextView) (tabViewTextViewId == 0 ? tab : tab.findViewById(tabViewTextViewId));
			title.setText(adapter.getPageTitle(i));
			// The loop index is copied into a final local so each click handler keeps its own
			// page.
			final int page = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SlidingTabLayout.this.viewPager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the strip.
			strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// This places the underline on the pager's current page before any scroll event arrives.
		strip.onPageScrolled(viewPager.getCurrentItem(), 0);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			strip.onPageScrolled(position, positionOffset);
			// getChildAt returns null for a position with no tab, for example after the adapter
			// grows without setViewPager being called again.
			View tab = strip.getChildAt(position);
			if (tab != null) {
				// The scroll tracks the tab being left plus the swiped fraction of its width: a
				// left of 200, a width of 100 and an offset of 0.3 give 230. The scroll view
				// clamps this to its range.
				scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
			}
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Selection snaps the underline to the whole tab, with no leftover offset.
			strip.onPageScrolled(position, 0);
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}

	/** The row of tabs; draws the underline of the selected tab and dividers between tabs. */
	private static class TabStrip extends LinearLayout {
		/**
		 * Indicator colors are chosen per tab position, cycling; the default is a single color for
		 * every tab.
		 */
		int[] indicatorColors = {0xff33b5e5};
		int[] dividerColors = {0x20000000};
		private int position;
		private float offset;
		private final Paint paint = new Paint();
		/**
		 * Pixels per dp, used to size the divider width and the underline height.
		 */
		private final float density;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default; without this the dividers and the underline
			// would never be painted.
			setWillNotDraw(false);
			density = context.getResources().getDisplayMetrics().density;
		}

		/**
		 * Stores the pager position and fraction and repaints; it is called from the pager
		 * listener and from setViewPager.
		 */
		void onPageScrolled(int position, float offset) {
			this.position = position;
			this.offset = offset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int height = getHeight();
			// A divider sits between neighbours only, so n tabs get n−1 dividers and none follows
			// the last.
			for (int i = 0; i < getChildCount() - 1; i++) {
				View tab = getChildAt(i);
				paint.setColor(dividerColors[i % dividerColors.length]);
				// Each divider is 1dp wide at the tab's right edge and covers the middle half of
				// the height.
				canvas.drawRect(tab.getRight(), height / 4, tab.getRight() + density, height * 3 / 4, paint);
			}
			// With no tab at position, for example an empty pager, only the dividers are drawn.
			View selected = getChildAt(position);
			if (selected == null) {
				return;
			}
			float left = selected.getLeft();
			float right = selected.getRight();
			View nextTab = getChildAt(position + 1);
			if (offset > 0 && nextTab != null) {
				// Both edges move toward the next tab by offset. Going from 0..100 to 100..200 at
				// 0.5 gives 50..150.
				left += offset * (nextTab.getLeft() - left);
				right += offset * (nextTab.getRight() - right);
			}
			paint.setColor(indicatorColors[position % indicatorColors.length]);
			// The underline is 3dp tall along the strip's bottom edge.
			canvas.drawRect(left, height - 3 * density, right, height, paint);
		}
	}
}
