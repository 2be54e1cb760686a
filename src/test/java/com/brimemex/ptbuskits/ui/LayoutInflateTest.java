/*
 * Inflates every layout of the app's own resources in a LoadingActivity and gathers all failures
 * into one assertion message, so a single run names every broken layout.
 */
package com.brimemex.ptbuskits.ui;

import android.app.Activity;
import android.view.LayoutInflater;

import com.brimemex.ptbuskits.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every layout of src/main/res inflates in an activity with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(LoadingActivity.class).get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> failures = new ArrayList<String>();
		// R.layout also lists library layouts; only names with an XML file under
		// src/main/res/layout are tried.
		for (Field field : R.layout.class.getFields()) {
			if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
				continue; // the PullToRefresh library's own layouts
			}
			try {
				inflater.inflate(field.getInt(null), null);
			} catch (Exception e) {
				// Inflation errors arrive wrapped, so the innermost cause is kept, since it names
				// the actual problem.
				Throwable cause = e;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				failures.add(field.getName() + ": " + cause);
			}
		}
		// The joined failures, one layout per line, are the assertion message.
		assertEquals(String.join("\n", failures), 0, failures.size());
	}
}
