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
            case 100:
                activity.webView.pageDown(true);
                break;
        }
        return false;
    }
}
