/*
 * Sends one GET to an ad's show URL from a background task. The request itself is what matters;
 * the answer is not read, and the context argument is not kept.
 */
package com.brimemex.ptbuskits.network;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports one ad impression: a GET of the ad's show url. Answer and errors are ignored.
 */
public class AdvertisementAsyncTask extends ParallelAsyncTask<Object, Void, Void> {

	private String showUrl;

	public AdvertisementAsyncTask(Context context, String showUrl) {
		this.showUrl = showUrl;
	}

	@Override
	protected Void doInBackground(Object... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(showUrl).openConnection();
			// Reading the status code is what makes the request go out; the body is never read.
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			// Bad URLs and network errors are only logged.
			e.printStackTrace();
		}
		return null;
	}
}
