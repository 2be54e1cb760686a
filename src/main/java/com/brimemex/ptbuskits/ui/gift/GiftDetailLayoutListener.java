/*
 * On each global layout pass, copies the current width and height of the detail activity's head
 * background layout into its headWidth and headHeight fields, which it reaches through the owning
 * HeadBlurTask, and logs both values.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.util.Log;
import android.view.ViewTreeObserver;

class GiftDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GiftDetailActivity.HeadBlurTask owner;

    GiftDetailLayoutListener(GiftDetailActivity.HeadBlurTask headBlurTask) {
        this.owner = headBlurTask;
    }

    @Override
    public void onGlobalLayout() {
        owner.activity.headWidth = owner.activity.headBackgroundLayout.getWidth();
        owner.activity.headHeight= owner.activity.headBackgroundLayout.getHeight();
        Log.d("JohnD", "OnGlobalLayout: " + owner.activity.headWidth + " " + owner.activity.headHeight);
    }
}
