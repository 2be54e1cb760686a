/*
 * Puts its fixed text on the system clipboard when the view is clicked and shows the same copied
 * toast as the other copy listener.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;

class CopyTextListenerAlt implements View.OnClickListener {
    final GiftDetailActivity activity;
    final String text;

    CopyTextListenerAlt(GiftDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // From API 11 the text is wrapped in a ClipData with an empty label; below that the text
        // clipboard takes the raw string.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        // The toast is shown only after the copy call has returned.
        ToastManager.getInstance(activity.context).makeToast(activity.context.getString(R.string.text_copied), false);
    }
}
