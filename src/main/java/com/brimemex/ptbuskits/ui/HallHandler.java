/*
 * Stops the hall list's pull-to-refresh animation when message code 1 arrives and a refresh is
 * running; other codes do nothing.
 */
package com.brimemex.ptbuskits.ui;

import android.os.Handler;
import android.os.Message;

class HallHandler extends Handler {
	final HallFragment hallFragment;
	
	HallHandler(HallFragment hf) {
		hallFragment = hf;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (hallFragment.listView.isRefreshing()) {
				hallFragment.listView.onRefreshComplete();
			}
			break;
		}
	}
}
