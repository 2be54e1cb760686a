/*
 * Main-thread handler for the notice list that completes a running pull-to-refresh on message 0
 * and ignores other codes.
 */
package com.brimemex.ptbuskits.ui.person;

import android.os.Handler;
import android.os.Message;

class NoticeListHandler extends Handler {

	final PersonNoticeListActivity noticeListActivity;

	NoticeListHandler(final PersonNoticeListActivity activity) {
		noticeListActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			if (noticeListActivity.listView.isRefreshing()) {
				noticeListActivity.listView.onRefreshComplete();
			}

			break;
		}
	}
}
