/*
 * Ends the "more" gift list's pull-to-refresh animation when message 0 arrives, which the refresh
 * listener posts when it starts no load; any other message code is ignored.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.os.Handler;
import android.os.Message;

class MoreGiftRefreshHandler extends Handler {

    final MoreGiftListActivity activity;

    MoreGiftRefreshHandler(MoreGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Checking isRefreshing first leaves an idle list untouched when a message 0 arrives.
            if (activity.giftListView.isRefreshing()) {
                activity.giftListView.onRefreshComplete();
            }
            break;
        }
    }

}
