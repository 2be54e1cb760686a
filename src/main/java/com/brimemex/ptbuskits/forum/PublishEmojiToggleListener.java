/*
 * Toggles the emoji grid. Showing the grid also hides the soft keyboard, so the grid and the
 * keyboard never stack.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PublishEmojiToggleListener implements View.OnClickListener {
    final PublishPostActivity activity;

    PublishEmojiToggleListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.emotionGridView.getVisibility() == View.GONE) {
            this.activity.emotionGridView.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focused = this.activity.getCurrentFocus();
            // getCurrentFocus can return null, so the clicked view's window token is the fallback.
            // HIDE_NOT_ALWAYS leaves a keyboard open if the user forced it open.
            imm.hideSoftInputFromWindow((focused != null ? focused : v).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Any state other than GONE, including INVISIBLE, ends here and collapses the grid.
            this.activity.emotionGridView.setVisibility(View.GONE);
        }
    }
}
