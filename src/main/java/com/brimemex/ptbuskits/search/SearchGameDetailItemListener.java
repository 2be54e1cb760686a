/*
 * Item click listener for the detail screen's results whose handler is empty, so tapped rows do
 * nothing.
 */
package com.brimemex.ptbuskits.search;

import android.view.View;
import android.widget.AdapterView;

class SearchGameDetailItemListener implements AdapterView.OnItemClickListener {
	
	final SearchGameDetailActivity activity;
	
    SearchGameDetailItemListener(SearchGameDetailActivity activity) {
    	this.activity = activity;
    }
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// 详情不响应
	}

}
