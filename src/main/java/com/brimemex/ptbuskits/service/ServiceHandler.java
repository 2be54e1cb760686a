/*
 * Handler that turns every monitoring tick into a call to updateFloatState on its own thread.
 */
package com.brimemex.ptbuskits.service;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

	final FloatingService self;

	ServiceHandler(FloatingService inService) {
		this.self = inService;
	}

	@Override
	public void handleMessage(Message msg) {
		// monitor is assigned before the timer starts, so it is set when ticks arrive.
		self.monitor.updateFloatState();
	}
}
