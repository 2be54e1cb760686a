/*
 * On retry, starts a SearchResultTask with false; the search button and keyboard action pass true
 * instead.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;

class SearchGameRetryClickListener implements View.OnClickListener {

	final SearchGameActivity activity;

    SearchGameRetryClickListener(SearchGameActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.new SearchResultTask(false).execute();
	}

}
