/*
 * Shows or hides the emoji grid. Showing the grid also hides the soft keyboard.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ReplyEmojiToggleListener implements View.OnClickListener {
    final ReplyPostActivity activity;

    ReplyEmojiToggleListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emotionGridView.getVisibility() == View.GONE) {
            activity.emotionGridView.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focused = activity.getCurrentFocus();
            // Falls back to the clicked view's window token when no view has focus.
            // HIDE_NOT_ALWAYS leaves a keyboard open if the user forced it open.
            imm.hideSoftInputFromWindow((focused != null ? focused : v).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Both VISIBLE and INVISIBLE lead here, and the grid ends as GONE.
            activity.emotionGridView.setVisibility(View.GONE);
        }
    }
}
