/*
 * Handles messages for GiftFragment on the thread this Handler is bound to; message 0 ends the
 * gift list's pull-to-refresh animation if one is running, and other codes are ignored.
 */
package com.brimemex.ptbuskits.ui;

import android.os.Handler;
import android.os.Message;

class GiftFragmentHandler extends Handler {
    final GiftFragment fragment;

    GiftFragmentHandler(final GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (fragment.listView.isRefreshing()) {
                    fragment.listView.onRefreshComplete();
                }
                break;
        }
    }
}
