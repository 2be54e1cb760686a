/*
 * Runs a gift search when the keyboard's search action is pressed in the search box. Blank input
 * gets a toast. Otherwise the keyboard is hidden, lastId is reset, the keyword is stored on the
 * activity and a SearchGiftListTask is started with true.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplus.util.StringUtil;

class SearchGiftEditorActionListener implements TextView.OnEditorActionListener {

    final SearchGiftListActivity activity;

    SearchGiftEditorActionListener(SearchGiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true for the search action marks the event as handled, even when the input was
        // blank; every other action returns false so default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (StringUtil.isNullOrEmpty(activity.searchEdit.getText()
                    .toString().trim())) {
                Toast.makeText(activity.context, "搜索内容不能为空",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (activity.inputMethodManager.isActive()) {
                    activity.inputMethodManager.hideSoftInputFromWindow(
                            activity.searchEdit.getWindowToken(), 0);
                }
                // lastId is cleared so this search does not reuse the paging id left by the
                // previous search.
                activity.lastId = "";
                // Emptiness is tested on trimmed text but the stored keyword is untrimmed, so
                // input "  card " is kept with its spaces.
                activity.keyword = activity.searchEdit.getText().toString();
                activity.new SearchGiftListTask(true).execute();
            }
            return true;
        }
        return false;
    }

}
