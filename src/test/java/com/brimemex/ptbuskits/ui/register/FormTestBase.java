package com.brimemex.ptbuskits.ui.register;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;

import java.util.function.BooleanSupplier;

/** Screens of login, register, retrieve and recruit against the stand-in server. */
public abstract class FormTestBase extends StandInServerTestBase {

	/** Idles the main looper until shown holds (real HTTP takes real time), for at most 15 s (the machine may be busy). */
	public static void waitFor(BooleanSupplier shown) throws InterruptedException {
		for (int i = 0; i < 750 && !shown.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(shown.getAsBoolean());
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected void goOffline() {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}
}
