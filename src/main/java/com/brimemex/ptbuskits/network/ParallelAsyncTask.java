/*
 * Base class for background tasks that are started on the shared AsyncTask thread pool instead of
 * the default one-at-a-time queue.
 */
package com.brimemex.ptbuskits.network;

import android.os.AsyncTask;

/**
 * Task without a dialog that can run beside other tasks. parallelExecute() hands doInBackground an
 * empty Object[], so subclasses started that way take Object params.
 */
public abstract class ParallelAsyncTask<Params, Progress, TResult> extends AsyncTask<Params, Progress, TResult> {

	public void parallelExecute() {
		// Like execute(), this may be called only once per task instance; a second call throws.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
