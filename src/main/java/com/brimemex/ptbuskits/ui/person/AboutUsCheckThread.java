/*
 * Runs the about screen's bindTopBar on a separate thread when started, instead of on the caller's
 * thread.
 */
package com.brimemex.ptbuskits.ui.person;

class AboutUsCheckThread extends Thread {

	final AboutUsActivity aboutUsActivity;
	
	AboutUsCheckThread(final AboutUsActivity activity) {
		aboutUsActivity = activity;
	}

	@Override
	public void run() {
		aboutUsActivity.bindTopBar();
	}
}
