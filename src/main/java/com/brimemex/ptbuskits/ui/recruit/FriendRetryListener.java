/*
 * Retries the friend load using the activity's current loadMore flag, so a failed append is
 * retried as an append and a failed reload as a reload.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

class FriendRetryListener implements View.OnClickListener {
    final RecruitFriendActivity owner;

    FriendRetryListener(RecruitFriendActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.new FriendLoadTask(owner.loadMore).execute();
    }
}
