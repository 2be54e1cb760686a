/*
 * Registers every subclass instance with the shared ActivityStack singleton and removes it on
 * destruction. A subclass that overrides either method without calling super drops out of that
 * tracking.
 */
package com.brimemex.ptbuskits.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brimemex.ptbuskits.app.ActivityStack;

/**
 * Base of the app's screens: each one is tracked by ActivityStack from onCreate to onDestroy.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so a screen enters the stack only once the framework has
		// set it up.
		ActivityStack.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		// The screen leaves the stack before the framework tears it down.
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}
}
