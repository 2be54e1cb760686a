/*
 * Main-thread handler for the gift list that ends an ongoing pull-to-refresh when it receives
 * message 0.
 */
package com.brimemex.ptbuskits.ui.person;

import android.os.Handler;
import android.os.Message;

class MyGiftHandler extends Handler {

	final MyGiftFragment giftFragment;

	MyGiftHandler(final MyGiftFragment fragment) {
		giftFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// Other message codes are ignored.
		case 0:
			// The check skips onRefreshComplete when no refresh is running.
			if (giftFragment.listView.isRefreshing()) {
				giftFragment.listView.onRefreshComplete();
			}

			break;
		}
	}

}
