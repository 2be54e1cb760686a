/*
 * Builds MainTabActivity, whose game tab is the HallFragment tagged Game_Fragment, and drives it
 * against the test server. The game count is read from the list adapter and counts as 0 until one
 * is set, so waits can start before the first load. Clicks are checked through the intents they
 * start, without opening the next screen. The last test checks the subscribed games page of a
 * HomeFragment added to the main activity by hand.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.forum.PostDetailActivity;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.brimemex.ptbuskits.ui.person.LotteryWebviewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game tab: hall list with banner and ad, paging, and what its rows and buttons open; the subscribed games page. */
public class HallTabTest extends StandInServerTestBase {

	/**
	 * Set by hall, so tests can reach the activity's own views such as the banner and the ad.
	 */
	private MainTabActivity main;

	private HallFragment hall() {
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The tag must match the one MainTabActivity gives the game tab, or the lookup yields
		// null.
		return (HallFragment) main.getSupportFragmentManager().findFragmentByTag("Game_Fragment");
	}

	private static int games(HallFragment hall) {
		// Gives 0 until the fragment sets an adapter, so waitFor can poll from the start.
		return adapter(hall.listView) == null ? 0 : adapter(hall.listView).getCount();
	}

	@Test
	public void showsGamesBannerAndAdAndPages() throws Exception {
		HallFragment hall = hall();
		waitFor(() -> games(hall) == 20);
		assertEquals("星海卡牌", row(adapter(hall.listView), 0, R.id.game_name));
		// The banner holds 3 items: the click test shows one opens an article, one a game and one
		// a post.
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.FocusGroup)).getChildCount());
		assertTrue(shown(main.findViewById(R.id.advertisement_image)));
		// 20 rows make the first page; a pull up adds the last 2, and another pull up only toasts
		// that this is the last page.
		pull(hall.listView, true);
		waitFor(() -> games(hall) == 22);
		pull(hall.listView, true);
		assertEquals("当前已经是最后一页", ShadowToast.getTextOfLatestToast());
		// A pull down reloads from the first page, back to 20 rows.
		pull(hall.listView, false);
		waitFor(() -> games(hall) == 20);
	}

	@Test
	public void rowsBannerAndButtonsOpenTheirScreens() throws Exception {
		HallFragment hall = hall();
		waitFor(() -> games(hall) == 20);
		ListView list = hall.listView.getRefreshableView();
		// List positions count the header views, so the header count plus 1 is the second game, id
		// 102.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		assertEquals("102", started(main).getStringExtra("gameid"));
		// A row built straight from the adapter: its body opens the game home, and its button
		// starts ACTION_VIEW on the game's page.
		View row = adapter(hall.listView).getView(0, null, new FrameLayout(main));
		assertEquals(GameHomeActivity.class.getName(), opens(row.findViewById(R.id.game_layout), main).getComponent().getClassName());
		Intent download = opens(row.findViewById(R.id.btn_sub), main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/page/game/101"));
		ViewGroup banner = main.findViewById(R.id.FocusGroup);
		assertTrue(opens(banner.getChildAt(0).findViewById(R.id.FocusIcon), main).getStringExtra("url").endsWith("/page/article/a1"));
		assertEquals("102", opens(banner.getChildAt(1).findViewById(R.id.FocusIcon), main).getStringExtra("gameid"));
		Intent post = opens(banner.getChildAt(2).findViewById(R.id.FocusIcon), main);
		assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("5009", post.getStringExtra("post_pid"));
		assertEquals(HomeActListActivity.class.getName(), opens(main.findViewById(R.id.game_activity_btn), main).getComponent().getClassName());
		assertEquals(HomeSubjectActivity.class.getName(), opens(main.findViewById(R.id.game_subject_btn), main).getComponent().getClassName());
		// The ad opens in the lottery web view with the ad page as its url.
		Intent ad = opens(main.findViewById(R.id.advertisement_image), main);
		assertEquals(LotteryWebviewActivity.class.getName(), ad.getComponent().getClassName());
		assertTrue(ad.getStringExtra("url").endsWith("/page/ad/ad1"));
	}

	@Test
	public void offlineShowsRetryAndTheRetryLoads() throws Exception {
		// Going offline before the tab is built makes the first load fail, so the retry layout
		// shows in the fragment container.
		goOffline();
		HallFragment hall = hall();
		waitFor(() -> shown(main.findViewById(R.id.common_retry_layout)));
		assertEquals(main.getString(R.string.net_error_retry_tips), text(main.findViewById(R.id.fragment_layout), R.id.common_retry_tv));
		// A pull while offline only toasts the retry tip.
		pull(hall.listView, true);
		assertEquals(main.getString(R.string.net_error_retry_tips), ShadowToast.getTextOfLatestToast());
		goOnline();
		main.findViewById(R.id.common_retry_img).performClick();
		waitFor(() -> games(hall) == 20);
	}

	@Test
	public void retryAfterAFailedLoadOfTheSubscribedGamesLoadsThemAgain() throws Exception {
		// Saves a session with user id 999, so the subscribed games load fails and the retry
		// layout shows.
		UserInfo unknown = login("kaze", "abcdef");
		unknown.setUserId("999");
		UserSession.getInstance(context).saveUser(unknown);
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The fragment is added to the container directly; executePendingTransactions creates its
		// view before the wait reads it.
		HomeFragment home = new HomeFragment();
		main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, home).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		waitFor(() -> shown(home.getView().findViewById(R.id.common_retry_layout)));
		// Logging in again saves the real user, so this time the retry loads the subscribed games.
		login("kaze", "abcdef");
		home.getView().findViewById(R.id.common_retry_img).performClick();
		GridView grid = ((PullToRefreshGridView) home.getView().findViewById(R.id.subgame_gridview)).getRefreshableView();
		waitFor(() -> grid.getCount() > 0);
		assertTrue(shown(home.getView().findViewById(R.id.subscribe_layout)));
	}
}
