/*
 * Ends the fragment's pull-to-refresh animation when message 0 arrives, which the refresh listener
 * posts when it starts no load; any other message code is ignored.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.os.Handler;
import android.os.Message;

class CategoryGiftRefreshHandler extends Handler {

    final CategoryGiftListFragment fragment;

    CategoryGiftRefreshHandler(CategoryGiftListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Checking isRefreshing first leaves an idle list untouched when a message 0 arrives.
            if (fragment.listView.isRefreshing()) {
                fragment.listView.onRefreshComplete();
            }
            break;
        }
    }

}
