/*
 * AsyncTask base that ties a LoadingDialog to one run of the task. The dialog is created with the
 * task, shown in onPreExecute when showDialog is set, and dismissed in onPostExecute. The
 * one-argument constructor gives a dialog that the back key can cancel but a touch outside cannot.
 */
package com.brimemex.ptbuskits.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Task that shows the loading dialog ld from onPreExecute until onPostExecute. Subclasses call
 * super.onPreExecute() and super.onPostExecute(result).
 */
public abstract class PTBUSAsyncTask<Params, Progress, TResult> extends AsyncTask<Params, Progress, TResult> {

	protected LoadingDialog ld;

	private boolean showDialog;

	public PTBUSAsyncTask(Activity activity) {
		this(activity, null, true, false, true);
	}

	public PTBUSAsyncTask(Activity activity, DialogInterface.OnCancelListener cancelListener, boolean cancelable,
			boolean cancelOnTouchOutside, boolean showDialog) {
		this.showDialog = showDialog;
		// The activity supplies the window the dialog appears in.
		ld = new LoadingDialog(activity);
		ld.setCancelable(cancelable);
		ld.setCanceledOnTouchOutside(cancelOnTouchOutside);
		// Cancelling the dialog only calls this listener; the background work goes on unless the
		// listener stops it.
		ld.setOnCancelListener(cancelListener);
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			ld.show();
		}
	}

	@Override
	protected void onPostExecute(TResult result) {
		// Checked so a dialog that was never shown, or was already cancelled, is not dismissed.
		if (ld.isShowing()) {
			ld.dismiss();
		}
	}
}
