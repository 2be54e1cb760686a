/*
 * Opens the forum post detail for a tapped notice row, building the intent from the notice's tid
 * field.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.forum.PostDetailActivity;
import com.brimemex.ptbuskits.storage.bean.MyNoticeBean;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final PersonNoticeListActivity noticeListActivity;

	NoticeItemClickListener(final PersonNoticeListActivity activity) {
		noticeListActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is passed straight to the adapter. If the list view adds header rows,
		// positions would include them.
		MyNoticeBean bean = (MyNoticeBean) parent.getAdapter().getItem(
				position);
		noticeListActivity.startActivity(PostDetailActivity
				.createIntentForPostId(noticeListActivity, bean.tid));
	}

}
