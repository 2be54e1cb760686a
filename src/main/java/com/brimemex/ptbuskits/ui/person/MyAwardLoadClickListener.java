/*
 * Click handler that starts an award load task with false, as opposed to the refresh paths, which
 * pass true.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;

class MyAwardLoadClickListener implements View.OnClickListener {

	final MyAwardFragment myAwardFragment;

	MyAwardLoadClickListener(final MyAwardFragment fragment) {
		myAwardFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		myAwardFragment.new AwardLoadTask(false).execute();
	}
}
