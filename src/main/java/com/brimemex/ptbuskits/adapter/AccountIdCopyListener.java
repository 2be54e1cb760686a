/*
 * Copies an account bean's id to the system clipboard when the bound view is clicked, then shows a
 * short "copied" toast; the owning list adapter supplies the context used for the clipboard
 * service and the toast text.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.AccountBean;

class AccountIdCopyListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final AccountBean bean;

    AccountIdCopyListener(AccountListAdapter adapter, AccountBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // ClipData and android.content.ClipboardManager exist from Honeycomb on; older systems
        // only offer the text-based android.text.ClipboardManager, so the branch picks the service
        // type the running device has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cm = (ClipboardManager) this.adapter.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("", this.bean.getId());
            cm.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) this.adapter.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(this.bean.getId());
        }
        // Runs after either branch, so the toast shows whichever clipboard API was used.
        ToastManager.getInstance(this.adapter.context).makeToast(
                this.adapter.context.getString(R.string.text_copied), false);
    }
}
