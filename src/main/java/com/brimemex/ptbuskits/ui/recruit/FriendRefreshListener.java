/*
 * Handles both pull directions on the friend list. Pulling down clears the paging cursor and
 * reloads the first page. Pulling up loads the next page unless currentPage has reached
 * totalPages; in that case it shows a no-more-data toast and asks the handler to close the header.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class FriendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final RecruitFriendActivity owner;

    FriendRefreshListener(RecruitFriendActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.bottomRefresh.startAnimation(owner.rotateAnimation);
        // Clearing lastId means the next query carries no cursor left over from earlier pages.
        owner.lastId = null;
        owner.loadMore = false;
        owner.new FriendLoadTask(owner.loadMore).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.bottomRefresh.startAnimation(owner.rotateAnimation);
        owner.loadMore = true;
        // For example, with currentPage 3 and totalPages 3, no task runs and only the toast
        // appears.
        if (owner.currentPage >= owner.totalPages) {
            owner.showToast(R.string.no_more_data);
            // Message 1 is MSG_REFRESH_DONE, which stops the spin and closes the header, because
            // no task will do it here.
            owner.handler.sendEmptyMessage(1);
            return;
        } else {
            owner.new FriendLoadTask(owner.loadMore).execute();
        }
    }
}
