/*
 * ProgressDialog set up with the app's loading text; setLoadingText changes the message before or
 * while the dialog shows.
 */
package com.brimemex.ptbuskits.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.brimemex.ptbuskits.R;

/**
 * Spinner with a line of text, shown by the task bases while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		// The text comes from string resources, so it follows the device language.
		setMessage(context.getString(R.string.loading_dialog_text));
	}

	public void setLoadingText(String text) {
		setMessage(text);
	}
}
