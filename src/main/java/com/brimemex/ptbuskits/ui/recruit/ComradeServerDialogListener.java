/*
 * Copies the chosen server into the comrade apply screen's server field and closes the dialog. It
 * reaches the activity through its click listener's owner, whose adapter must be the one the
 * dialog was built on so that the index matches.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.content.DialogInterface;

/**
 * 
 * 务器选择对话框按钮监听类
 *
 */
class ComradeServerDialogListener implements android.content.DialogInterface.OnClickListener {

	final ComradeApplyClickListener owner;

	ComradeServerDialogListener(ComradeApplyClickListener listener)
	{
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		owner.owner.serverEdit.setText(owner.owner.adapter.getItem(which).toString());
		dialogInterface.dismiss();
	}
}
