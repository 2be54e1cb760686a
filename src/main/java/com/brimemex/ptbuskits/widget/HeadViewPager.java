/*
 * A ViewPager that lets only clearly horizontal drags reach the pager and tells an
 * AutoScrollListener to pause on touch down and resume on up or cancel. isDragging is per-gesture
 * state that is set once a move qualifies and cleared at gesture end.
 */
package com.brimemex.ptbuskits.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HeadViewPager extends ViewPager {

    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private boolean isDragging = false;

    public HeadViewPager(Context context) {
        super(context);
    }

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            if (scrollListener != null) {
                // Auto-scroll pauses while a finger is down and resumes on ACTION_UP or ACTION_CANCEL.
                scrollListener.onAutoScroll(false);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            moveX = ev.getRawX();
            moveY = ev.getRawY();
            // Once dragging, the parent is told not to intercept for the rest of the gesture, so
            // vertical scrolling parents cannot take it over.
            if (isDragging) {
                getParent().requestDisallowInterceptTouchEvent(true);
                return super.dispatchTouchEvent(ev);
            } else if (Math.abs(moveY - downY) < 5.0f
                    && Math.abs(moveX - downX) > 20.0f) {
                isDragging = true;
            } else
                return false;
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            isDragging = false;
            if (scrollListener != null) {
                scrollListener.onAutoScroll(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Stays null until set, and each notification is skipped while it is null.
     */
    AutoScrollListener scrollListener;
    
    public void setAutoScrollListener(AutoScrollListener listener) {
        scrollListener = listener;
    }
    
    public interface AutoScrollListener {
        public void onAutoScroll(boolean isOn);
    }

}
