/*
 * Resets the game search screen when its query box is cleared. The history is reloaded and shown,
 * while the result and error views are hidden; non-empty text changes nothing.
 */
package com.brimemex.ptbuskits.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchGameTextWatcher implements TextWatcher {

	final SearchGameActivity activity;

	SearchGameTextWatcher(SearchGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		// An emptied box goes back to the search history.
		if (text.length() == 0) {
			// Runs on every clear, so deleting back to an empty box several times reloads the
			// history each time.
			activity.loadHistory();
			activity.loadingHelper.showContent();
			activity.historyList.setVisibility(View.VISIBLE);
			activity.searchLayout.setVisibility(View.GONE);
			// The error view is hidden as well, so a failed search does not stay on screen over
			// the history.
			activity.errorLayout.setVisibility(View.GONE);
		}
	}
}
