/*
 * Handles pull-down on the person center's scroll view. For a logged-in user it marks
 * pullKdjnPending and asks the fragment to sync user data. Otherwise it shows a not-logged-in
 * toast and ends the refresh itself, since no sync will run to end it. Pull-up does nothing.
 */
package com.brimemex.ptbuskits.ui.person;

import android.widget.ScrollView;

import com.androidplus.ui.ToastManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;

class PersonCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

    final PersonCenterFragment fragment;

    PersonCenterRefreshListener(PersonCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (UserSession.getInstance(fragment.context).isLoggedIn()) {
            fragment.pullKdjnPending = true;
            fragment.syncUserData();
        } else {
            ToastManager.getInstance(fragment.getActivity()).makeToast(fragment.getString(R.string.not_login), false);
            // Only completes the refresh when the spinner is actually running.
            if (fragment.scrollView.isRefreshing()) {
                fragment.scrollView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
