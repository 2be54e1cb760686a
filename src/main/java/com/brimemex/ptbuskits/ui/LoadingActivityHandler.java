/*
 * Runs LoadingActivity's switch to the main screen when a MSG_SWITCH message arrives; every
 * message, that one included, then goes on to the default Handler handling.
 */
package com.brimemex.ptbuskits.ui;

import android.os.Handler;
import android.os.Message;

class LoadingActivityHandler extends Handler {
    final LoadingActivity activity;

    LoadingActivityHandler(final LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LoadingActivity.MSG_SWITCH:
                activity.goToMain();
                break;
        }
        super.handleMessage(msg);
    }
}
