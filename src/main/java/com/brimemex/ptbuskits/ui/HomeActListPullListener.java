/*
 * Drives paging of the activity list: pulling down restarts from an empty lastId, pulling up
 * continues from the stored lastId or reports the last page.
 */
package com.brimemex.ptbuskits.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import com.androidplus.ui.ToastManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class HomeActListPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final HomeActListActivity activity;
	
	HomeActListPullListener(HomeActListActivity aa) {
		activity = aa;
	}
	
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.lastId = "";
		activity.loadActivities(activity.lastId, false);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (TextUtils.isEmpty(activity.lastId)) {
			// On the last page nothing is loaded, so the refresh is ended by
			// HomeActListRefreshTask, posted 200 ms later on this thread's looper, while the toast
			// shows at once.
			new Handler().postDelayed(new HomeActListRefreshTask(this), 200);
			ToastManager.getInstance(activity).makeToast(
					activity.getString(R.string.is_last_page), false);// 最后一页
		} else {
			activity.loadActivities(activity.lastId, false);
		}
	}

}
