/*
 * Main-thread handler for the award list that ends an ongoing pull-to-refresh when it receives
 * message 0.
 */
package com.brimemex.ptbuskits.ui.person;

import android.os.Handler;
import android.os.Message;

class MyAwardHandler extends Handler {

	final MyAwardFragment myAwardFragment;

	MyAwardHandler(final MyAwardFragment fragment) {
		myAwardFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// Other message codes fall through and are ignored.
		case 0:
			// The guard skips onRefreshComplete when no refresh is running.
			if (myAwardFragment.listView.isRefreshing()) {
				myAwardFragment.listView.onRefreshComplete();
			}

			break;
		}
	}

}
