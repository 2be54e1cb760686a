package com.brimemex.ptbuskits.storage.store;

import android.content.Context;

import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.server.StandInServer;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.google.gson.reflect.TypeToken;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;

/** Runs the stand-in server (fresh seed state per test class) on the port of the app's base_url. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInServerTestBase {
	protected static StandInServer server;
	protected Context context;

	/** Waits while another test run holds the port. */
	@BeforeClass
	public static void startServer() throws Exception {
		for (int tries = 0; server == null; tries++) {
			try {
				server = StandInServer.start(8765);
			} catch (BindException e) {
				if (tries == 120) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		server = null;
	}

	/**
	 * Starts logged out: the session outlives a test, the server's tokens do not. Glide starts anew,
	 * and so does its application-wide request manager (it keeps the Glide it was made with): a
	 * picture load an earlier test left unfinished (its answer went with that test's main looper)
	 * would keep the same picture waiting here.
	 */
	@Before
	public void setUpContext() throws Exception {
		context = RuntimeEnvironment.getApplication();
		UserSession.getInstance(context).logout();
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		tearDown.setAccessible(true);
		tearDown.invoke(null);
		Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
		manager.setAccessible(true);
		manager.set(RequestManagerRetriever.get(), null);
	}

	Result<UserInfo> login(String name, String password, String loginType) throws Exception {
		Result<UserInfo> result = JsonHelper.getResult(new PTBusRequest(context).getLoginRequest(name, password, loginType),
				new TypeToken<Result<UserInfo>>() {});
		if (result.getCode() == 0) {
			UserSession.getInstance(context).saveUser(result.getResult());
		}
		return result;
	}

	/** Logs in by user name and keeps the user in the session, as LoginActivity does. */
	protected UserInfo login(String name, String password) throws Exception {
		return login(name, password, "1").getResult();
	}
}
