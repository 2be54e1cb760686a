/*
 * WebViewClient base class that stops navigation while the device is offline and leaves every
 * other URL decision to the subclass's shouldLoadUrl. On API 14 and above the decision happens in
 * shouldOverrideUrlLoading. On older levels handleUrl runs from onPageStarted, and its result is
 * ignored. firstLoad is cleared at the first page start that happens while the network is up.
 */
package com.brimemex.ptbuskits.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.androidplus.net.NetworkUtil;

public abstract class BaseWebViewClient extends WebViewClient {
	protected boolean firstLoad = true;
	
	private Context context;

	protected BaseWebViewClient(Context context) {
		super();
		
		this.context = context;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (firstLoad) {
			if (NetworkUtil.getInstance(view.getContext()).isNetworkOK()) {
				firstLoad = false;
			}
		}

		if (!supportsOverride()) {
			handleUrl(view, url);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return supportsOverride() ? handleUrl(view, url) : super.shouldOverrideUrlLoading(view, url);
	}

	/**
	 * Returns true when offline, after stopping the load; otherwise it returns the subclass's
	 * answer. In shouldOverrideUrlLoading, true means the WebView does not load the URL itself.
	 */
	private boolean handleUrl(WebView view, String url) {
		boolean handled = false;		

		if (!NetworkUtil.getInstance(view.getContext()).isNetworkOK()) {
			view.stopLoading();
			handled = true;
		} else {
			handled = shouldLoadUrl(view, url);
		}

		return handled;
	}

	private boolean supportsOverride() {
		// 13 is the last Honeycomb API level, so override handling applies from API 14.
		return Build.VERSION.SDK_INT > 13;
	}

	public abstract boolean shouldLoadUrl(WebView view, String url);
}
