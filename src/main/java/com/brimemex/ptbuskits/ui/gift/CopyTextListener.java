/*
 * Copies the string captured at construction to the system clipboard on click, then confirms with
 * a toast; each copy button needs its own instance holding its own text.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;

class CopyTextListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final String text;

    CopyTextListener(GiftDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // ClipData and the content clipboard arrived in API 11; older devices fall back to the
        // text clipboard, which stores only a plain string.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        // The message comes from a string resource, so it follows the device language.
        ToastManager.getInstance(activity.context).
                makeToast(activity.context.getString(R.string.text_copied), false);
    }
}
