/*
 * Passes the clicked view to the activity's selectTab. The cast means this listener may only be
 * set on TextView tabs.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;
import android.widget.TextView;

class SearchGameDetailTabClickListener implements View.OnClickListener {
	
	final SearchGameDetailActivity activity;
	
    SearchGameDetailTabClickListener(SearchGameDetailActivity activity) {
    	this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.selectTab((TextView) v);
	}

}
