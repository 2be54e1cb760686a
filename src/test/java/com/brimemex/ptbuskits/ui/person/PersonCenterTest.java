package com.brimemex.ptbuskits.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.MainTabActivity;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.brimemex.ptbuskits.ui.register.RegisterActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Installs the posting shadow for every web view in these tests, so the lottery and sign-in
 * screens can be checked by what they post.
 */
@Config(shadows = PersonCenterTest.PostRecordingWebView.class)
public class PersonCenterTest extends StandInServerTestBase {

	/** Keeps what a page was posted, which the stock shadow drops. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * Static, so a test can read them after the screen is built; each postUrl overwrites both
		 * with the latest post.
		 */
		static String posted;
		static byte[] body;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			// URL and body joined by a space, so a test compares one string: the page URL, then
			// token= and the user's token.
			posted = url + " " + new String(postData);
			// The raw bytes are kept too, so a test can post the same body to the server itself.
			body = postData;
		}
	}

	private MainTabActivity openPersonTab() {
		// The person tab is opened by clicking its bottom button on a freshly built main activity.
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		activity.findViewById(R.id.person_btn).performClick();
		return activity;
	}

	private Intent click(MainTabActivity activity, int id) {
		// The intent a click on the view starts, or null when it starts none, as for the posts
		// entry while logged out.
		return opens(activity.findViewById(id), activity);
	}

	@Test
	public void loggedInTabShowsUserKdjnAndSubscribedGames() throws Exception {
		login("kaze", "abcdef");
		MainTabActivity activity = openPersonTab();
		final GridView grid = activity.findViewById(R.id.game_grid);
		waitFor(() -> grid.getCount() > 0);
		assertEquals("kaze", text(activity, R.id.user_name));
		assertEquals(context.getString(R.string.already_sign_in), text(activity, R.id.sign_in_btn));
		assertEquals("5", UserSession.getInstance(context).loadUser().getLevel());
		assertEquals(context.getString(R.string.person_sub_games), text(activity, R.id.game_info_text));
		// The first game opens the game home with its id, 104.
		grid.performItemClick(null, 0, 0);
		Intent game = started(activity);
		assertEquals(GameHomeActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("104", game.getStringExtra("gameid"));
	}

	@Test
	public void withoutSubscriptionsRecommendedGamesLeadToTheGameTab() throws Exception {
		// mori has no subscriptions, so the grid shows recommended games, and the more button
		// switches to the game tab, whose title the main title then shows.
		login("mori", "mori99");
		MainTabActivity activity = openPersonTab();
		final GridView grid = activity.findViewById(R.id.game_grid);
		waitFor(() -> grid.getCount() > 0);
		assertEquals(context.getString(R.string.person_remind_games), text(activity, R.id.game_info_text));
		activity.findViewById(R.id.game_info_more_btn).performClick();
		assertEquals(context.getString(R.string.title_game), text(activity, R.id.title_text));
	}

	@Test
	public void loggedOutTabAsksForLogin() throws Exception {
		MainTabActivity activity = openPersonTab();
		// Logged out, the login layout replaces the user info, and the login and register buttons
		// open their screens.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.person_info_layout).getVisibility());
		assertEquals(LoginActivity.class.getName(), click(activity, R.id.user_login_btn).getComponent().getClassName());
		assertEquals(RegisterActivity.class.getName(), click(activity, R.id.user_regist_btn).getComponent().getClassName());
		// The posts entry starts nothing and only toasts a login request.
		assertEquals(null, click(activity, R.id.layout_post));
		assertEquals("请登录后重试", ShadowToast.getTextOfLatestToast());
		// A pull down while logged out only toasts that no one is logged in.
		pull((PullToRefreshScrollView) activity.findViewById(R.id.person_center_scroll), false);
		assertEquals(context.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void entriesOpenTheirScreensAndSignInPostsTheToken() throws Exception {
		login("tester", "123456");
		MainTabActivity activity = openPersonTab();
		// The base URL and token that the lottery and sign-in pages must be posted with.
		String base = context.getString(R.string.base_url), token = UserSession.getInstance(context).loadUser().getToken();
		assertEquals(context.getString(R.string.sign_in), text(activity, R.id.sign_in_btn));
		assertEquals(PersonNoticeListActivity.class.getName(), click(activity, R.id.layout_notice).getComponent().getClassName());
		assertEquals(PersonPostsListActivity.class.getName(), click(activity, R.id.layout_post).getComponent().getClassName());
		assertEquals(PersonCollectionsListActivity.class.getName(), click(activity, R.id.layout_collection).getComponent().getClassName());
		assertEquals(MyAwardTabActivity.class.getName(), click(activity, R.id.layout_gift).getComponent().getClassName());
		assertEquals(AboutUsActivity.class.getName(), click(activity, R.id.layout_about).getComponent().getClassName());
		// Building the lottery activity from the entry's intent makes it post its page, which the
		// shadow records.
		LotteryWebviewActivity lottery = Robolectric.buildActivity(LotteryWebviewActivity.class, click(activity, R.id.layout_lottery)).setup().get();
		assertEquals(context.getString(R.string.my_lottery), text(lottery, R.id.text_top_title));
		assertEquals(base + "webview/lottery/ token=" + token, PostRecordingWebView.posted);
		LotteryWebviewActivity signIn = Robolectric.buildActivity(LotteryWebviewActivity.class, click(activity, R.id.sign_in_btn)).setup().get();
		assertEquals(context.getString(R.string.sign_in), text(signIn, R.id.text_top_title));
		assertEquals(base + "webview/signIn/ token=" + token, PostRecordingWebView.posted);
		// Posts the recorded sign-in body to the test server, as the web view would, so tester is
		// signed in; the Scanner with delimiter \A reads the whole answer as one token.
		HttpURLConnection post = (HttpURLConnection) new URL(base + "webview/signIn/").openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(PostRecordingWebView.body);
		assertTrue(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("签到成功"));
		// A pull down reloads the tab, which then shows the already-signed-in label.
		pull((PullToRefreshScrollView) activity.findViewById(R.id.person_center_scroll), false);
		waitFor(() -> context.getString(R.string.already_sign_in).equals(text(activity, R.id.sign_in_btn)));
	}

	/** The answers come after the user has left: the server holds them until the screen is gone. */
	@Test
	public void answersArrivingAfterTheUserLeftAreKept() throws Exception {
		UserInfo kaze = login("kaze", "abcdef");
		// Clearing the level lets the wait below tell when the tab's answer has been stored in the
		// session.
		kaze.setLevel("");
		UserSession.getInstance(context).saveUser(kaze);
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		View tab;
		// The tab is opened, its requests started and the activity destroyed while this lock on
		// server is held, so the answers come only after the block.
		synchronized (server) {
			controller.get().findViewById(R.id.person_btn).performClick();
			// Runs the main looper's queued work, so the tab is built and its requests start
			// before the activity goes away.
			shadowOf(Looper.getMainLooper()).idle();
			// Kept so its views can still be read after the activity is destroyed.
			tab = controller.get().findViewById(R.id.person_center_scroll);
			controller.pause().stop().destroy();
		}
		final GridView grid = tab.findViewById(R.id.game_grid);
		// Both the grid and the session take the answers even though the activity is gone, and the
		// level is back at 5.
		waitFor(() -> grid.getAdapter().getCount() > 0 && "5".equals(UserSession.getInstance(context).loadUser().getLevel()));
		assertEquals(context.getString(R.string.person_sub_games), text(tab, R.id.game_info_text));
	}

	@Test
	public void logoutInSettingsClearsTheTab() throws Exception {
		login("tester", "123456");
		MainTabActivity activity = openPersonTab();
		// The person info area opens settings, and logging out there clears the session.
		PersonSettingActivity settings = Robolectric.buildActivity(PersonSettingActivity.class, click(activity, R.id.person_info_layout)).setup().get();
		settings.findViewById(R.id.log_out_btn).performClick();
		assertFalse(UserSession.getInstance(context).isLoggedIn());
		// The tab that is still open shows the login layout again and hides the game info.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.game_info_layout).getVisibility());
	}
}
