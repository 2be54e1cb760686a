/*
 * WebView callbacks for LotteryWebviewActivity. Each page event goes first to BaseWebViewClient
 * (its start after the firstLoad check), and the activity's loadingHelper is then switched between
 * its loading, content and error states.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.brimemex.ptbuskits.common.BaseWebViewClient;

/**
 * Drives the lottery/sign-in page's loading view: loading on the first start, content when a page
 * finishes, the retry view on an error. Links load in the WebView itself.
 */
class LotteryWebViewClient extends BaseWebViewClient {
	final LotteryWebviewActivity activity;

	LotteryWebViewClient(LotteryWebviewActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// firstLoad is inherited state, read before super.onPageStarted runs. Only a load while it
		// is set brings up the loading view; later navigations keep the page visible.
		if (firstLoad) {
			activity.loadingHelper.showLoading();
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This runs after the base class has handled the finish, so content shows once every page
		// finishes loading.
		activity.loadingHelper.showContent();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The retry view replaces whatever the helper was showing; the base class sees the error
		// first.
		activity.loadingHelper.showError();
	}

	@Override
	public boolean shouldLoadUrl(WebView view, String url) {
		return false;
	}
}
