/*
 * Watches a GiftFragment's search box. Whenever an edit leaves the text empty, it posts message 0
 * to the fragment's handler; the other two callbacks do nothing.
 */
package com.brimemex.ptbuskits.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.androidplus.util.StringUtil;

class GiftSearchTextWatcher implements TextWatcher {
	final GiftFragment fragment;

	GiftSearchTextWatcher(GiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		// Emptying the box only ends a running pull indicator; the listed gifts stay.
		if (StringUtil.isNullOrEmpty(text.toString())) {
			// The message carries no payload. It is handled later on the handler's thread, not
			// inside this callback.
			fragment.handler.sendEmptyMessage(0);
		}
	}
}
