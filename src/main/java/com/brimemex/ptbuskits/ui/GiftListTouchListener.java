/*
 * Hides the soft keyboard of the GiftFragment search box whenever the view this listener is
 * attached to is touched. Returning false lets the view handle the touch as usual.
 */
package com.brimemex.ptbuskits.ui;

import android.view.MotionEvent;
import android.view.View;

class GiftListTouchListener implements View.OnTouchListener {
    final GiftFragment fragment;
    GiftListTouchListener(final GiftFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (fragment.inputMethodManager.isActive()) {
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
        }
        return false;
    }
}
