/*
 * Stops the article list's pull-to-refresh animation when message code 1 arrives, but only if a
 * refresh is running; other codes are ignored.
 */
package com.brimemex.ptbuskits.ui;

import android.os.Handler;
import android.os.Message;

class ArticleHandler extends Handler {
	final ArticleFragment articleFragment;
	
	ArticleHandler(ArticleFragment af) {
		articleFragment = af;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (articleFragment.listView.isRefreshing()) {
				articleFragment.listView.onRefreshComplete();
			}
			break;
		}
	}
}
