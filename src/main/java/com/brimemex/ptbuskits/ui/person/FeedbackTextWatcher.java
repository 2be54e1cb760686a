/*
 * Connects FeedbackActivity's content field to its counter; only afterTextChanged does any work.
 */
package com.brimemex.ptbuskits.ui.person;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the feedback counter in step with the content's length.
 */
class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This fires after every edit, deletions included, so clearing the box sends 0. The length
		// counts UTF-16 chars.
		activity.updateCounter(s.length());
	}
}
