/*
 * Gender picker option that starts a gender update with "male" and then closes the dialog that
 * holds the picker.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class MaleOptionClickListener implements View.OnClickListener {

	final PersonSettingActivity settingActivity;
	
	MaleOptionClickListener(final PersonSettingActivity activity) {
		settingActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog is dismissed right after the task starts, without waiting for its result.
		settingActivity.new GenderUpdateTask(settingActivity, true, "male").execute(new Void[0]);
		settingActivity.sexDialog.dismiss();
	}

}
