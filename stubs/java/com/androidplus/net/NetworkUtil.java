// Stand-in: a small working replacement for the outside library com.androidplus (NetworkUtil),
// which no registry serves. Only the members the app calls.
package com.androidplus.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	private final Context context;

	private NetworkUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static NetworkUtil getInstance(Context context) {
		return new NetworkUtil(context);
	}

	/** True when the system reports a connected active network. */
	public boolean isNetworkOK() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
