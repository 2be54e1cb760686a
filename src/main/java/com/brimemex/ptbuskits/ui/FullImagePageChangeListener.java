/*
 * Tracks the page the full-screen image pager shows: each selection stores the index in the
 * activity's currentIndex and rewrites the counter text.
 */
package com.brimemex.ptbuskits.ui;

import android.support.v4.view.ViewPager;

class FullImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final FullImageActivity activity;

    FullImagePageChangeListener(FullImageActivity activity) {
        this.activity = activity;
    }
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int index) {
        activity.currentIndex = index;
        // The counter is one-based, so selecting index 2 of 5 images shows 3/5.
        activity.countText.setText("" + (activity.currentIndex + 1) + "/"
                + activity.imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
