/*
 * Puts a comrade bean's id on the system clipboard when its view is clicked and confirms with a
 * "copied" toast; the recruit-friend adapter it holds provides the context for both the clipboard
 * and the message string.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.ComradeBean;

class ComradeIdCopyListener implements View.OnClickListener {

    final RecruitFriendListAdapter adapter;
    final ComradeBean bean;

    ComradeIdCopyListener(RecruitFriendListAdapter adapter, ComradeBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // From Honeycomb on the clip goes in as ClipData with an empty label; earlier systems only
        // have android.text.ClipboardManager, which takes the text directly through setText.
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
        // Shown after the copy on both API paths.
        ToastManager.getInstance(this.adapter.context).makeToast(
                this.adapter.context.getString(R.string.text_copied), false);
    }

}
