/*
 * Checks SharedPreferencesUtil's search history: clear first, then twelve keywords, then w11
 * again. The ten newest stay, newest first and joined by ##, so w1 and w2 drop off. The repeated
 * w11 keeps its place instead of appearing twice or moving to the front.
 */
package com.brimemex.ptbuskits.storage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

	@Test
	public void searchHistoryKeepsTenNewestWithoutRepeats() {
		SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		prefs.clear();
		for (int i = 1; i <= 12; i++) {
			prefs.addSearchHistory("w" + i);
		}
		prefs.addSearchHistory("w11");

		assertEquals("w12##w11##w10##w9##w8##w7##w6##w5##w4##w3", prefs.getSearchHistory());
	}
}
