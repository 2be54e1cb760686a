/*
 * Shows that GameStratStore checks connectivity before any request. With Robolectric's
 * ConnectivityManager reporting no active network, getGameStrat returns a Result with code 1 and
 * the retry tips string, and no request is made.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.GameStratInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameStratStoreTest {

	@Test
	public void offlineAnswersCodeOneWithoutRequest() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		// No server runs here: a request would throw instead of answering.
		Result<GameStratInfo> result = new GameStratStore(context).getGameStrat("1");

		assertEquals(1, result.getCode());
		assertEquals(context.getString(R.string.net_error_retry_tips), result.getMsg());
	}
}
