/*
 * Removes newly typed or pasted text from the reply message field when XmlCharUtil flags it, and
 * shows a toast. It finds that text by comparing the cursor before and after each edit.
 */
package com.brimemex.ptbuskits.forum;

import android.text.Editable;
import android.text.TextWatcher;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.XmlCharUtil;

class ReplyContentWatcher implements TextWatcher {
    int lastSelection;
    final ReplyPostActivity activity;

    ReplyContentWatcher(ReplyPostActivity activity) {
        this.activity = activity;
        this.lastSelection = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastSelection = activity.messageEdit.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int selectionStartCur = activity.messageEdit.getSelectionStart();

        // Only a forward move of the cursor counts as input. Example: the cursor at 2 before and
        // at 6 after means s[2,6) is checked.
        if (selectionStartCur > lastSelection) {
            CharSequence input = s.subSequence(lastSelection, selectionStartCur);
            String str = input.toString();
            if (XmlCharUtil.containsInvalidXmlChar(str)) {
                // This delete notifies the watcher again, but the cursor has then moved back, so
                // the check is skipped.
                s.delete(lastSelection, selectionStartCur);
                ToastManager.getInstance(activity).makeToast(activity.getString(R.string.no_emoji), false);
                return;
            }
        }
    }
}
