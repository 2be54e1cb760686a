/*
 * Handles pull-to-refresh on the notice list, with no network check on either path. Pull-down
 * resets paging and loads, and pull-up loads only while a lastId is present. Both paths start
 * NoticeLoadTask with false. Stopping the refresh indicator when there is nothing to load goes
 * through the activity's handler with message 0.
 */
package com.brimemex.ptbuskits.ui.person;

import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoticeListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final PersonNoticeListActivity noticeListActivity;

	NoticeListRefreshListener(final PersonNoticeListActivity activity) {
		noticeListActivity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// lastId is cleared before loading, because onPullUpToRefresh treats an empty lastId as having no
		// further page.
		noticeListActivity.lastId = "";
		noticeListActivity.new NoticeLoadTask(false).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A null or empty lastId means no further page, so the refresh is stopped at once instead
		// of starting a load.
		if (StringUtil.isNullOrEmpty(noticeListActivity.lastId)) {
			Toast.makeText(noticeListActivity.context, "当前已经是最后一页",
					 Toast.LENGTH_SHORT).show();
			noticeListActivity.handler.sendEmptyMessage(0);
		} else {
			noticeListActivity.new NoticeLoadTask(false).execute();
		}
	}

}
