/*
 * PTBUSAsyncTask variant whose default dialog ignores both the back key and touches outside. The
 * five-argument constructor passes every choice through unchanged.
 */
package com.brimemex.ptbuskits.network;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * PTBUSAsyncTask whose dialog, by default, cannot be put away until the request ends.
 */
public abstract class PTBUSModalityAsyncTask<Params, Progress, TResult> extends PTBUSAsyncTask<Params, Progress, TResult> {

	public PTBUSModalityAsyncTask(Activity activity) {
		// cancelable false keeps the dialog up until onPostExecute dismisses it.
		super(activity, null, false, false, true);
	}

	public PTBUSModalityAsyncTask(Activity activity, DialogInterface.OnCancelListener cancelListener, boolean cancelable,
			boolean cancelOnTouchOutside, boolean showDialog) {
		super(activity, cancelListener, cancelable, cancelOnTouchOutside, showDialog);
	}
}
