/*
 * Handles the back and search buttons of the in-game detail search screen. Search rejects blank
 * input with a toast; otherwise it records the raw text in storage, shows the loading view, hides
 * the soft keyboard and runs a SearchDetailTask with true. Other view ids match no case and do
 * nothing.
 */
package com.brimemex.ptbuskits.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;

class SearchGameDetailClickListener implements View.OnClickListener {
	
	final SearchGameDetailActivity activity;
	
    SearchGameDetailClickListener(SearchGameDetailActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.btn_search:
                if (StringUtil.isNullOrEmpty(activity.searchEdit.getText().toString().trim())) {
                    Toast.makeText(activity.context, "搜索内容不能为空",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // Storage receives the untrimmed text, so leading or trailing spaces are kept in
                // history.
                activity.storage.addSearchHistory(activity.searchEdit.getText()
                        .toString());
                activity.loadingHelper.showLoading();
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        activity.searchEdit.getWindowToken(), 0);
                activity.new SearchDetailTask(true).execute();
                break;
        }
	}

}
