package com.brimemex.ptbuskits.ui.person;

import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class MyGiftRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyGiftFragment giftFragment;

	MyGiftRefreshListener(final MyGiftFragment fragment) {
		giftFragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// lastId is cleared even when offline, so a following onPullUpToRefresh shows the last-page toast.
		giftFragment.lastId = "";
		if (NetworkUtil.getInstance(giftFragment.getActivity()).isNetworkOK() == false) {
			ToastManager.getInstance(giftFragment.getActivity()).makeToast(
					giftFragment.getResources().getString(R.string.net_error_retry_tips), false);
			// Message 0 is still sent when offline, so the refresh indicator ends rather than
			// spinning.
			giftFragment.handler.sendEmptyMessage(0); // 停止刷新
		} else {
			giftFragment.new GiftLoadTask(true).execute();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Unlike onPullDownToRefresh, this has no network check. An empty lastId ends the refresh with a toast.
		if (StringUtil.isNullOrEmpty(giftFragment.lastId)) {
			Toast.makeText(giftFragment.context, giftFragment.getString(R.string.is_last_page),
					Toast.LENGTH_SHORT).show();
			giftFragment.handler.sendEmptyMessage(0); // 停止刷新
		} else {
			giftFragment.new GiftLoadTask(true).execute();
		}
	}

}
