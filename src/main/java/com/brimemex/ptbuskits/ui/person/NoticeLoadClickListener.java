/*
 * Click handler that starts a notice load task with false, the same argument the refresh paths
 * use.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class NoticeLoadClickListener implements View.OnClickListener {

	final PersonNoticeListActivity noticeListActivity;

	NoticeLoadClickListener(final PersonNoticeListActivity activity) {
		noticeListActivity = activity;
	}

	@Override
	public void onClick(View v) {
		noticeListActivity.new NoticeLoadTask(false).execute();
	}
}
