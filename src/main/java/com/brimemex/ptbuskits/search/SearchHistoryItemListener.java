/*
 * Puts a tapped history entry into the game search field without running the search; unlike the
 * detail screen's version, it does not move the cursor to the end.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemListener implements AdapterView.OnItemClickListener {
	
	final SearchGameActivity activity;

	SearchHistoryItemListener(SearchGameActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		activity.searchEdit.setText(activity.historyAdapter.getItemAt(position).history_key);
	}

}
