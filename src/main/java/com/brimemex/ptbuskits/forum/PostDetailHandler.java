/*
 * Handler callback for PostDetailActivity that scrolls its web view to the bottom when
 * MSG_DELAYED_UPDATE arrives.
 */
package com.brimemex.ptbuskits.forum;

import android.os.Handler;
import android.os.Message;

class PostDetailHandler implements Handler.Callback {

    final PostDetailActivity activity;

    PostDetailHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PostDetailActivity.MSG_DELAYED_UPDATE:
                activity.webView.pageDown(true);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, for every message
        // code.
        return false;
    }
}
