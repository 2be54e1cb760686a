/*
 * Turns a download request from the lottery web view into an ACTION_VIEW intent, so the system
 * hands the link to another app instead of the web view fetching the file.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

class LotteryDownloadListener implements DownloadListener {
	final LotteryWebviewActivity lotteryActivity;

	LotteryDownloadListener(final LotteryWebviewActivity activity) {
		lotteryActivity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Uri uri = Uri.parse(url);
		Log.d("DevTag", "DownloadListener uri=" + uri + " url=" + url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);//启动系统浏览器
		lotteryActivity.startActivity(intent);
	}

}
