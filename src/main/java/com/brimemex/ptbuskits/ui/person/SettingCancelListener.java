/*
 * Cancel listener for the settings screen whose onCancel does nothing, so canceling only closes
 * the dialog.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.DialogInterface;

class SettingCancelListener implements DialogInterface.OnCancelListener {
	
	final PersonSettingActivity settingActivity;
	
	SettingCancelListener(final PersonSettingActivity activity) {
		settingActivity = activity;
	}

    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
