/*
 * Gender picker option that starts a gender update with "female" and then closes the dialog that
 * holds the picker.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class FemaleOptionClickListener implements View.OnClickListener {

	final PersonSettingActivity settingActivity;
	
	FemaleOptionClickListener(final PersonSettingActivity activity) {
		settingActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The update task runs asynchronously, so the dialog is dismissed without waiting for its
		// result.
		settingActivity.new GenderUpdateTask(settingActivity, true, "female").execute(new Void[0]);
		settingActivity.sexDialog.dismiss();
	}

}
