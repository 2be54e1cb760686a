/*
 * Gson type token for a Result with an untyped Object payload, holding the feedback submit task
 * that created it.
 */
package com.brimemex.ptbuskits.ui.person;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

class FeedbackResultTypeToken extends TypeToken<Result<Object>> {

	final FeedbackActivity.FeedbackSubmitTask feedbackSubmitTask;

	FeedbackResultTypeToken(final FeedbackActivity.FeedbackSubmitTask task) {
		feedbackSubmitTask = task;
	}
}
