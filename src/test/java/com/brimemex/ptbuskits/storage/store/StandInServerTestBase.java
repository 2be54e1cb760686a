/*
 * Gives the server-backed tests one shared StandInServer per class, started before the class and
 * stopped after it. It also resets the state that survives between tests: the saved user session
 * and Glide's singletons. Subclasses log in through login, which stores the user in UserSession so
 * screens see it. They drive screens with the view helpers and use waitFor to idle the main looper
 * while real HTTP answers arrive. goOffline records the network info so that goOnline can put it
 * back.
 */
package com.brimemex.ptbuskits.storage.store;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.server.StandInServer;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in server (fresh seed state per test class) on the port of the app's base_url; the
 * helpers the screen tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInServerTestBase {
	/**
	 * Static so every test of a class shares one server and its state. It is null between classes,
	 * so the start loop runs again.
	 */
	protected static StandInServer server;
	/**
	 * Set before each test, so helpers that use it work only after setUpContext.
	 */
	protected Context context;

	/** Waits while another test run holds the port. */
	@BeforeClass
	public static void startServer() throws Exception {
		// Loops until a start succeeds. tries counts failures, so binding is attempted 121 times,
		// one second apart (about two minutes), before the last BindException is rethrown.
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
		// tearDown is not public. It is static, hence the null receiver.
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		tearDown.setAccessible(true);
		tearDown.invoke(null);
		Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
		manager.setAccessible(true);
		// Clearing the retriever's cached application manager makes it build a new one bound to
		// the new Glide.
		manager.set(RequestManagerRetriever.get(), null);
	}

	/**
	 * Logs in with the given login type. Only code 0 stores the user, and the whole Result is
	 * returned so a caller can assert a failing code.
	 */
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

	/** Idles the main looper until done holds (real HTTP takes real time), for at most 15 s (the machine may be busy). */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		// Idles once first so that work already posted runs before the first check. Each of up to
		// 750 rounds sleeps 20 ms and idles again. The final assert fails the test if done is
		// still false.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 750 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/** The text row position (header rows included, where the adapter has them) shows in the view with this id. */
	protected String row(Adapter adapter, int position, int id) {
		// A new FrameLayout serves as the parent so the adapter can inflate the row with layout
		// params. No recycled view is passed, so every call builds a new row.
		return text(adapter.getView(position, null, new FrameLayout(context)), id);
	}

	/** The screen's own adapter of a list that may carry header and footer rows. */
	protected static ListAdapter adapter(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		// ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added.
		// Unwrapping gives positions that count only the screen's own rows.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** A tap on row position of the list, with the row view its adapter makes. */
	protected static void tapRow(AbsListView list, int position) {
		// list.getAdapter() is the wrapping adapter, so position counts header rows. Position also
		// serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static Intent started(Activity activity) {
		// Takes the next started intent off the queue, so each call gives the following one, or
		// null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the view; gives the screen the activity started on it. */
	protected static Intent opens(View view, Activity activity) {
		view.performClick();
		return started(activity);
	}

	/** The screen activity opens next, once it has (after an answer of the server). */
	protected static Intent awaitStarted(Activity activity) throws Exception {
		// peek leaves the intent queued, so started can still take it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return started(activity);
	}

	/** The pull the user makes: calls the refresh listener the screen joined to the view. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected static void pull(PullToRefreshBase view, boolean up) throws Exception {
		// Reads PullToRefreshBase's private listener fields. The two-direction listener wins when
		// it is set.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
		if (listener == null) {
			// The single-direction listener ignores up. With neither listener set, the call throws
			// a NullPointerException.
			field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
			field.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener) field.get(view)).onRefresh(view);
		} else if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
	}

	/**
	 * Saved by goOffline. Before any goOffline it is null, so a goOnline at that point still
	 * leaves the system offline.
	 */
	private NetworkInfo network;

	/** The system reports no network until goOnline. */
	protected void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	protected void goOnline() {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
	}

	protected String clipboard() {
		// Requires a clip on the clipboard and returns the text of its first item.
		return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}
}
