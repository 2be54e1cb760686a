/*
 * Writes the chosen server into the invite apply screen's server field and closes the dialog,
 * reading the item from the adapter the activity holds so the index matches the list that was
 * shown.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.content.DialogInterface;

/**
 * 
 * 服务器选择对话框按钮监听类
 * 
 *
 */
class InviteApplyServerDialogListener implements android.content.DialogInterface.OnClickListener {

	final InviteApplyClickListener owner;

	InviteApplyServerDialogListener(InviteApplyClickListener listener)
	{
		owner = listener;
	}

	public void onClick(DialogInterface dialogInterface, int which)
	{
		owner.owner.serverEdit.setText(owner.owner.adapter.getItem(which).toString());
		dialogInterface.dismiss();
	}
}
