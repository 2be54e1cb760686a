/*
 * Keeps the fragment's focus indicator bar in step with the banner pager: each page switch
 * reported by HorViewGroup moves the bar to the same position.
 */
package com.brimemex.ptbuskits.ui;

import com.brimemex.ptbuskits.adapter.GalleryImageAdapter;
import com.brimemex.ptbuskits.widget.HorViewGroup;

class ArticlePositionListener implements HorViewGroup.OnPageSwitchListener {
    final ArticleFragment fragment;
    final GalleryImageAdapter adapter;

    ArticlePositionListener(final ArticleFragment fragment, GalleryImageAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onPageSwitched(int position) {
        // A missing adapter or bar, or a position at or past the adapter's count, is ignored, so
        // the bar never points past the last image.
        if (adapter != null && position < adapter.getCount()) {
            if (fragment.focusStateBar != null) {
                fragment.focusStateBar.setPosition(position);
            }
        }
    }
}
