/*
 * On click, copies the bound InviteBean's id to the system clipboard and then shows a "copied"
 * toast. It picks the clipboard API by SDK level and reaches the owning InviteListAdapter's
 * context through the adapter field.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.InviteBean;

class InviteCopyClickListener implements View.OnClickListener  {
    final InviteBean bean;
	final InviteListAdapter adapter;

	InviteCopyClickListener(InviteListAdapter adapter, InviteBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

    @Override
    public void onClick(View v) {
    	// ClipData and android.content.ClipboardManager exist only from Honeycomb on. Older
    	// devices get the older android.text.ClipboardManager from the same service name.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
    		// The clip label is empty, so only the id text is copied.
    		ClipData clip = ClipData.newPlainText("", bean.getId());
            clipboard.setPrimaryClip(clip);
        } else {
        	android.text.ClipboardManager clipboard = (android.text.ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        	clipboard.setText(bean.getId());
        }
    	ToastManager.getInstance(adapter.context).makeToast(adapter.context.getString(R.string.text_copied), false);
    }
}
