/*
 * Page-change callbacks for a ViewPager in CategoryGiftListActivity. Every callback body is empty,
 * so scrolling or selecting a page triggers nothing, and this class does not read the stored
 * activity.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.support.v4.view.ViewPager;

class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final CategoryGiftListActivity activity;

    CategoryPageChangeListener(CategoryGiftListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
    }
}
