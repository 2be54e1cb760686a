/*
 * Runnable that finishes the settings activity when run, for example when posted to a handler.
 */
package com.brimemex.ptbuskits.ui.person;

class SettingFinishRunnable implements Runnable {
	
	final PersonSettingActivity settingActivity;
	
	SettingFinishRunnable(final PersonSettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public void run() {
		settingActivity.finish();
		
	}

}
