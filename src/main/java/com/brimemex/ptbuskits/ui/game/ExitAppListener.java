/*
 * Click handler for the float-mode close text, which quits the whole app through the ActivityStack
 * singleton.
 */
package com.brimemex.ptbuskits.ui.game;

import android.view.View;

import com.brimemex.ptbuskits.app.ActivityStack;

class ExitAppListener implements View.OnClickListener {

	final GameStratActivity activity;

	ExitAppListener(GameStratActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.getInstance().exitApp();
	}

}
