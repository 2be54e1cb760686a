/*
 * Closes the owning fragment's pull-to-refresh header when a message with what 0 arrives, and
 * ignores every other message.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.os.Handler;
import android.os.Message;

class AccountListHandler extends Handler {
    final AccountListFragment owner;

    AccountListHandler(AccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The check stops onRefreshComplete from running when no refresh is in progress.
                if (owner.listView.isRefreshing()) {
                    owner.listView.onRefreshComplete();
                }
                break;
            default:
                break;
        }
    }
}
