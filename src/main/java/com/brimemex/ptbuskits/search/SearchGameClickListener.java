/*
 * Handles taps on the game search screen. Back closes the activity. Search checks the query, saves
 * it to history, shows loading, hides the keyboard and starts a SearchResultTask with true. The
 * suggest label only shows a toast.
 */
package com.brimemex.ptbuskits.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;

class SearchGameClickListener implements View.OnClickListener {
	
	final SearchGameActivity activity;

    SearchGameClickListener(SearchGameActivity activity){
    	this.activity = activity;
    }
    

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.btn_search:
			// A query of only spaces is rejected, and the break leaves the switch before anything
			// is saved or loaded.
			if (StringUtil.isNullOrEmpty(activity.searchEdit
					.getText().toString().trim())) {
				Toast.makeText(activity.context, "搜索内容不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// History stores the untrimmed text, not the trimmed value used for the check.
			activity.appDatabase.addSearchHistory(activity.searchEdit
					.getText().toString());
			activity.loadingHelper.showLoading();
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					activity.searchEdit.getWindowToken(), 0);
			activity.new SearchResultTask(true).execute();
			break;
		case R.id.tv_suggest:
			Toast.makeText(activity.context, "已经提醒小编创建",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

}
