/*
 * Runs the game search from the keyboard's search action, the same way the search button does.
 * Blank input shows a toast. Otherwise the text is saved to history, loading is shown, the
 * keyboard is hidden and a SearchResultTask with true starts.
 */
package com.brimemex.ptbuskits.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplus.util.StringUtil;

class SearchGameEditorActionListener implements TextView.OnEditorActionListener {
	
	final SearchGameActivity activity;
	
    SearchGameEditorActionListener(SearchGameActivity activity) {
    	this.activity = activity;
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (StringUtil.isNullOrEmpty(activity.searchEdit
					.getText().toString().trim())) {
				Toast.makeText(activity.context, "搜索内容不能为空",
						Toast.LENGTH_SHORT).show();

			} else {
				activity.appDatabase.addSearchHistory(activity.searchEdit
						.getText().toString());
				activity.loadingHelper.showLoading();
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						activity.searchEdit.getWindowToken(), 0);
				activity.new SearchResultTask(true).execute();
			}
			// Both branches return true and consume the search action. Other actions return false
			// and keep the default handling.
			return true;
		}
		return false;
	}

}
