/*
 * Answers a click on the hall's advertisement view with a fixed toast message and takes no other
 * action.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

import com.androidplus.ui.ToastManager;

class HallAdvertClickListener implements View.OnClickListener {
	final HallFragment hallFragment;
	
	HallAdvertClickListener(HallFragment hf) {
		hallFragment = hf;
	}
	
	@Override
	public void onClick(View v) {
		ToastManager.getInstance(hallFragment.context)
			.makeToast("Show Advertisement.", false);
	}

}
