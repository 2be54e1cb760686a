/*
 * Pages sit side by side, each one child, and the view scrolls horizontally to show current.
 * showPage is the only path that changes the page and notifies listeners, reached from
 * autoScrollNext, from the next runnable and from a finished drag. The timer is restarted rather
 * than stacked, so only one next is ever pending.
 */
package com.brimemex.ptbuskits.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Looping banner: one page per adapter item, each as large as this view, rebuilt whenever the
 * adapter's data changes. A swipe of a quarter page turns the page; with an interval set, the
 * next page shows every interval (restarted by autoScrollNext and after each touch). Every page
 * change goes to both kinds of listener.
 */
public class HorViewGroup extends ViewGroup {

	public interface OnPageSwitchListener {
		void onPageSwitched(int position);
	}

	public interface OnPositionChangeListener {
		void onPageIndexChanged(int position);
	}

	private BaseAdapter adapter;
	private OnPageSwitchListener switchListener;
	private OnPositionChangeListener positionListener;
	/**
	 * At 0 or below there is no automatic paging; autoScrollNext then only cancels a pending step.
	 */
	private long interval;
	/**
	 * Index of the shown child; it is reset to 0 whenever the pages are rebuilt.
	 */
	private int current;
	/**
	 * Set on ACTION_DOWN in onInterceptTouchEvent and read by both touch methods to measure the
	 * drag.
	 */
	private float downX;
	private final int touchSlop;

	/**
	 * Both a change and an invalidation of the data rebuild every page from the adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	/**
	 * Each tick moves one page and posts itself again, which keeps automatic paging going.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			autoScrollNext(true);
		}
	};

	public HorViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * This only stores the value; it takes effect at the next autoScrollNext, attach or touch
	 * release.
	 */
	public void setAutoScrollNext(long intervalMs) {
		interval = intervalMs;
	}

	public void setNotifyCallBack(OnPositionChangeListener listener) {
		positionListener = listener;
	}

	public void setNotifyCallBack(OnPageSwitchListener listener) {
		switchListener = listener;
	}

	public void setBaseAdapter(BaseAdapter adapter) {
		// The old adapter stops notifying this view, so replacing it leaves no stale observer.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		// There is no null check: passing null throws at registerDataSetObserver.
		rebuild();
	}

	/**
	 * Restarts the timer; with moveNow the next page shows at once.
	 */
	public void autoScrollNext(boolean moveNow) {
		// Clearing first keeps at most one pending step.
		removeCallbacks(next);
		if (moveNow) {
			showPage(current + 1);
		}
		if (interval > 0) {
			postDelayed(next, interval);
		}
	}

	private void rebuild() {
		// Views are requested with no convertView, so every rebuild inflates fresh pages.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		current = 0;
		scrollTo(0, 0);
	}

	private void showPage(int page) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		// The index wraps around: with 3 pages, page 3 becomes 0 and page -1 becomes (−1+3)%3 = 2.
		current = (page + count) % count;
		scrollTo(current * getWidth(), 0);
		if (positionListener != null) {
			positionListener.onPageIndexChanged(current);
		}
		if (switchListener != null) {
			switchListener.onPageSwitched(current);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Every page is forced to exactly this view's size, whatever its own layout parameters
			// say.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Page i spans i*width to (i+1)*width, so a page's scroll offset is its index times
			// the width.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// The scroll is reapplied after layout so that a size change keeps current in view.
		scrollTo(current * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			// Touching stops automatic paging until the finger is lifted.
			removeCallbacks(next);
			// Returning false on down lets children still get the tap.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				// Once the finger moves past the slop, the parent may no longer take the gesture,
				// and this view handles the rest of it in onTouchEvent.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting the finger restarts the timer without moving the page.
			autoScrollNext(false);
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downX has already been set by onInterceptTouchEvent, which receives every
			// ACTION_DOWN first.
			return true;
		case MotionEvent.ACTION_MOVE:
			// The content follows the finger from the current page's offset; dragging left (a
			// negative change) scrolls toward the next page.
			scrollTo((int) (current * getWidth() + downX - ev.getX()), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = ev.getX() - downX;
			// The threshold is a quarter of the width in integer pixels. At a width of 800 it is
			// 200: a dx of -250 goes to current+1, a dx of 150 snaps back, and showPage wraps past
			// either end.
			showPage(Math.abs(dx) > getWidth() / 4 ? current + (dx < 0 ? 1 : -1) : current);
			autoScrollNext(false);
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Automatic paging starts only once the view is attached.
		autoScrollNext(false);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The pending step is removed on detach so that it cannot run against a detached view.
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
