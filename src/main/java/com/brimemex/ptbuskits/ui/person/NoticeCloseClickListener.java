/*
 * Close button handler for the notice list that finishes its activity.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class NoticeCloseClickListener implements View.OnClickListener {

	final PersonNoticeListActivity noticeListActivity;

	NoticeCloseClickListener(final PersonNoticeListActivity activity) {
		noticeListActivity = activity;
	}

	@Override
	public void onClick(View v) {
		noticeListActivity.finish(); // 关闭页面
	}

}
