/*
 * Starts a hall load task on click, passing false where both pull handlers pass true.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

class HallRefreshClickListener implements View.OnClickListener {
	final HallFragment hallFragment;
	
	HallRefreshClickListener(HallFragment hf) {
		hallFragment = hf;
	}
	
	@Override
	public void onClick(View v) {
		hallFragment.new LoadHallTask(false).execute();
	}

}
