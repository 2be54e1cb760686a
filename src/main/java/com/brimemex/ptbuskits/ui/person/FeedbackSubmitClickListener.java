/*
 * Validates the feedback form and starts the submit task. Each click first copies the trimmed
 * phone and content text into the activity's contact and feedbackContent fields, so the task reads
 * the values checked here. The checks run in order: empty contact, then empty content, then the
 * activity's overLimit flag, and each failure shows a toast and stops.
 */
package com.brimemex.ptbuskits.ui.person;

import android.text.TextUtils;
import android.view.View;

import com.androidplus.ui.ToastManager;

class FeedbackSubmitClickListener implements View.OnClickListener {

	final FeedbackActivity feedbackActivity;

	FeedbackSubmitClickListener(final FeedbackActivity activity) {
		feedbackActivity = activity;
	}

	@Override
	public void onClick(View v) {
		feedbackActivity.contact = feedbackActivity.phoneEdit.getText().toString().trim();
		feedbackActivity.feedbackContent = feedbackActivity.contentEdit.getText().toString().trim();

		if (TextUtils.isEmpty(feedbackActivity.contact)) {
			ToastManager.getInstance(feedbackActivity.activity).makeToast("联系方式不能为空", false);
			return;
		}
		if (TextUtils.isEmpty(feedbackActivity.feedbackContent)) {
			ToastManager.getInstance(feedbackActivity.activity).makeToast("内容不能为空", false);
			return;
		}
		// overLimit is only read here; it is set elsewhere in the activity. The submit task starts
		// only when the flag is false.
		if (feedbackActivity.overLimit) {
			ToastManager.getInstance(feedbackActivity.activity).makeToast("内容超过范围，请重新输入", false);
		} else {
			feedbackActivity.new FeedbackSubmitTask(feedbackActivity.activity).execute();
		}
	}
}
