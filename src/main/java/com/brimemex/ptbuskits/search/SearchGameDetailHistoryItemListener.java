/*
 * Fills the detail search field with a tapped history entry without starting a search.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;
import android.widget.AdapterView;

class SearchGameDetailHistoryItemListener implements AdapterView.OnItemClickListener {
	
	final SearchGameDetailActivity activity;
	
    SearchGameDetailHistoryItemListener(SearchGameDetailActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		activity.searchEdit
				.setText(activity.historyAdapter.getItemAt(position).history_key);
		// Setting the selection at the key's length puts the cursor after its last character.
		activity.searchEdit
				.setSelection(activity.historyAdapter.getItemAt(position).history_key
						.length());
	}

}
