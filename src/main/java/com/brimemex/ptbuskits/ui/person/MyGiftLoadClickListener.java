/*
 * Click handler that starts a gift load task with false; the refresh paths pass true.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class MyGiftLoadClickListener implements View.OnClickListener {

	final MyGiftFragment giftFragment;

	MyGiftLoadClickListener(final MyGiftFragment fragment) {
		giftFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		giftFragment.new GiftLoadTask(false).execute();
	}
}
