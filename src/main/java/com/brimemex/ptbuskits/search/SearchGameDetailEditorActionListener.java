/*
 * Runs the detail search when the keyboard's search action fires, with the same blank check,
 * history save, loading view, keyboard hide and SearchDetailTask(true) as the search button.
 */
package com.brimemex.ptbuskits.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplus.util.StringUtil;

class SearchGameDetailEditorActionListener implements TextView.OnEditorActionListener {
	
	final SearchGameDetailActivity activity;
	
    SearchGameDetailEditorActionListener(SearchGameDetailActivity activity) {
    	this.activity = activity;
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only IME_ACTION_SEARCH is handled; any other action returns false, so the TextView
		// applies its default behaviour.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (StringUtil.isNullOrEmpty(activity.searchEdit.getText().toString().trim())) {
                Toast.makeText(activity.context, "搜索内容不能为空",
                        Toast.LENGTH_SHORT).show();

            } else {
                activity.storage.addSearchHistory(activity.searchEdit.getText()
                        .toString());
                activity.loadingHelper.showLoading();
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        activity.searchEdit.getWindowToken(), 0);
                activity.new SearchDetailTask(true).execute();
            }
        	// True is returned even for blank input, so the action counts as consumed after the
        	// toast and nothing else reacts to it.
        	return true;
        } 
        return false;
	}

}
