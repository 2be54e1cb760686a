/*
 * Watches the game detail search box. When the box is cleared, it swaps the search results for the
 * history list; typing text triggers nothing here.
 */
package com.brimemex.ptbuskits.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchGameDetailTextWatcher implements TextWatcher {

	/**
	 * The watcher switches this activity's package-visible loadingHelper, historyList and
	 * searchLayout fields directly.
	 */
	final SearchGameDetailActivity activity;

	SearchGameDetailTextWatcher(SearchGameDetailActivity activity) {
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
		// An emptied box goes back to this game's search history.
		if (text.length() == 0) {
			// Unlike SearchGameTextWatcher, this does not reload history, so the list shows
			// whatever it held before.
			activity.loadingHelper.showContent();
			activity.historyList.setVisibility(View.VISIBLE);
			activity.searchLayout.setVisibility(View.GONE);
		}
	}
}
