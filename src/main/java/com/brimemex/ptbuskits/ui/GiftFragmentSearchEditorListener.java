/*
 * Starts a gift search when the soft keyboard's search action is pressed in the fragment's search
 * box.
 */
package com.brimemex.ptbuskits.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplus.util.StringUtil;

class GiftFragmentSearchEditorListener implements TextView.OnEditorActionListener {
    final GiftFragment fragment;

    GiftFragmentSearchEditorListener(final GiftFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Blank or whitespace-only input is refused with a toast; a real query hides the
            // keyboard, resets lastId so results start from the first page, and stores the keyword
            // for GiftLoadTask.
            if (StringUtil.isNullOrEmpty(fragment.searchEdit.getText().toString().trim())) {
                Toast.makeText(fragment.context, "搜索内容不能为空",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (fragment.inputMethodManager.isActive()) {
                    fragment.inputMethodManager.hideSoftInputFromWindow(
                            fragment.searchEdit.getWindowToken(), 0);
                }
                fragment.lastId = "";
                // The stored keyword keeps any surrounding spaces; only the emptiness test trims
                // them.
                fragment.searchKeyword = fragment.searchEdit.getText().toString();
                fragment.new GiftLoadTask(true).execute();
            }
            // Returning true marks the search action as consumed even when the input was refused;
            // other actions return false so default handling runs.
            return true;
        }
        return false;
    }

}
