/*
 * Callback that reports, as one boolean, whether a load is in progress.
 */
package com.brimemex.ptbuskits.ui.callback;

public interface LoadCallback {
	public void onLoad(boolean isLoading);
}
