/*
 * On retry, runs a new SearchDetailTask with false, unlike the search button and keyboard action,
 * which pass true.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;

class SearchGameDetailRetryClickListener implements View.OnClickListener {
	
	final SearchGameDetailActivity activity;
	
    SearchGameDetailRetryClickListener(SearchGameDetailActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.new SearchDetailTask(false).execute();
	}

}
