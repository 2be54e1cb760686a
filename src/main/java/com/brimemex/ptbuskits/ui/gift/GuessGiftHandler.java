/*
 * Handler for GuessGiftListActivity. Message 0 ends the pull-to-refresh animation if it is
 * running, and any other what value is ignored. Because it is built with no looper argument, it
 * binds to the looper of the thread that constructs it.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.os.Handler;
import android.os.Message;

class GuessGiftHandler extends Handler {
    final GuessGiftListActivity activity;

    GuessGiftHandler(GuessGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.listView.isRefreshing()) {
                    activity.listView.onRefreshComplete();
                }
                break;
        }
    }
}
