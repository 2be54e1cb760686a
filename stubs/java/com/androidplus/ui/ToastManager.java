// Stand-in: a small working replacement for the outside library com.androidplus (ToastManager),
// which no registry serves. Only the members the app calls.
package com.androidplus.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastManager {

	private final Context context;

	private ToastManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ToastManager getInstance(Context context) {
		return new ToastManager(context);
	}

	public void makeToast(String text, boolean longDuration) {
		makeToast(text, longDuration, false);
	}

	public void makeToast(String text, boolean longDuration, boolean centered) {
		Toast toast = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		if (centered) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
