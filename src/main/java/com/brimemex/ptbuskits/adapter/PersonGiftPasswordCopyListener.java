/*
 * Puts a personal gift's password on the system clipboard when its view is clicked, then shows a
 * "copied" toast; the gift adapter supplies the context used for the clipboard service and the
 * toast string.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.PersonGiftBean;

class PersonGiftPasswordCopyListener implements View.OnClickListener {
    final PersonGiftAdapter adapter;
    final PersonGiftBean bean;

    PersonGiftPasswordCopyListener(PersonGiftAdapter adapter, PersonGiftBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Honeycomb and later take the password as ClipData with an empty label; earlier systems
        // only have android.text.ClipboardManager and its setText call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cm = (ClipboardManager) this.adapter.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("", this.bean.getPassword());
            cm.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) this.adapter.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(this.bean.getPassword());
        }
        // Runs after both branches, so the user gets the same confirmation on any API level.
        ToastManager.getInstance(this.adapter.context).makeToast(
                this.adapter.context.getString(R.string.text_copied), false);
    }
}
