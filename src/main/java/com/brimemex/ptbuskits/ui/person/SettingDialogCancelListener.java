/*
 * Dialog cancel listener for the settings screen with an empty body, so cancelling the dialog
 * triggers no action.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.DialogInterface;

class SettingDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final PersonSettingActivity settingActivity;
	
	SettingDialogCancelListener(final PersonSettingActivity activity) {
		settingActivity = activity;
	}

    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
