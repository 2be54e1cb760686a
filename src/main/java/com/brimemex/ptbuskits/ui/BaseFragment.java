/*
 * Base fragment that holds the MainTabActivity set through setHostActivity and by default leaves
 * the back key to its host.
 */
package com.brimemex.ptbuskits.ui;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	protected MainTabActivity hostActivity;

	public void setHostActivity(MainTabActivity hostActivity) {
		this.hostActivity = hostActivity;
	}

	/**
	 * Returns true when the fragment consumed the back key.
	 */
	public boolean onBackPressed() {
		return false;
	}
}
