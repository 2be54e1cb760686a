/*
 * Handles both pull directions on the hall list: pulling down reloads from the first page, pulling
 * up loads the next page while a lastId cursor remains.
 */
package com.brimemex.ptbuskits.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class HallPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final HallFragment hallFragment;
	
	HallPullListener(HallFragment hf) {
		hallFragment = hf;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		hallFragment.listView.getLoadingLayoutProxy().setPullLabel("下拉后刷新");
		hallFragment.lastId = ""; // 从第0页重头开始，否则lastId会停留在上滑最后一页的id
		hallFragment.new LoadHallTask(true).execute();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		hallFragment.listView.getLoadingLayoutProxy().setPullLabel("上拉后刷新");
		
		// Offline, a toast appears and message 1 goes to the fragment's handler so the refresh
		// indicator does not keep spinning.
		if (!NetworkUtil.getInstance(hallFragment.getActivity()).isNetworkOK()) {
			ToastManager.getInstance(hallFragment.getActivity()).makeToast(
					hallFragment.getResources().getString(R.string.net_error_retry_tips), false);
			hallFragment.handler.sendEmptyMessage(1);
		} else if (!StringUtil.isNullOrEmpty(hallFragment.lastId)) {
			hallFragment.new LoadHallTask(true).execute();
		} else {
			Toast.makeText(hallFragment.context, "当前已经是最后一页", Toast.LENGTH_SHORT).show();
			hallFragment.handler.sendEmptyMessage(1);
		}
	}

}
