package com.brimemex.ptbuskits.ui.person;

import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class MyAwardRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyAwardFragment myAwardFragment;

	MyAwardRefreshListener(final MyAwardFragment fragment) {
		myAwardFragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// lastId is cleared even when offline, so a following onPullUpToRefresh shows the last-page toast.
		myAwardFragment.lastId = "";
		if (NetworkUtil.getInstance(myAwardFragment.getActivity()).isNetworkOK() == false) {
			ToastManager.getInstance(myAwardFragment.getActivity()).makeToast(
					myAwardFragment.getResources().getString(R.string.net_error_retry_tips), false);
			// Message 0 is still sent when offline, so the refresh indicator is ended instead of
			// left spinning.
			myAwardFragment.handler.sendEmptyMessage(0); // 停止刷新
		} else {
			myAwardFragment.new AwardLoadTask(true).execute();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Unlike onPullDownToRefresh, this has no network check. An empty lastId ends the refresh with a toast.
		if (StringUtil.isNullOrEmpty(myAwardFragment.lastId)) {
			Toast.makeText(myAwardFragment.context, myAwardFragment.getString(R.string.is_last_page),
					Toast.LENGTH_SHORT).show();
			myAwardFragment.handler.sendEmptyMessage(0); // 停止刷新
		} else {
			myAwardFragment.new AwardLoadTask(true).execute();
		}
	}

}
