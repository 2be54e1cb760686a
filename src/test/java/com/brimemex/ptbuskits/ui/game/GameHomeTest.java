/*
 * Checks GameHomeActivity for game 101 and for an unknown id, covering the header, service grid,
 * list bands, subscribing, refreshing, download and search. The list bands are gifts, strategies,
 * posts and recommended games. open() builds the screen and waits until the download button is
 * visible, which the tests take as the sign that the home data has loaded; only then do bands and
 * buttons hold content. band() asks the list's adapter for a fresh row view, so the tests do not
 * depend on which rows the list has laid out. next() reads the class of the screen a click
 * started. The subscription tests touch SubGameStore and the person tab as well as the home, so
 * they check both sides.
 */
package com.brimemex.ptbuskits.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.forum.ForumListActivity;
import com.brimemex.ptbuskits.forum.PostDetailActivity;
import com.brimemex.ptbuskits.search.SearchGameDetailActivity;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.storage.store.SubGameStore;
import com.brimemex.ptbuskits.ui.MainTabActivity;
import com.brimemex.ptbuskits.ui.gift.GameGiftListActivity;
import com.brimemex.ptbuskits.ui.gift.GiftDetailActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class GameHomeTest extends StandInServerTestBase {

	private GameHomeActivity open(String gameId) throws Exception {
		final GameHomeActivity activity = Robolectric.buildActivity(GameHomeActivity.class,
				GameHomeActivity.createIntentFromId(context, gameId)).setup().get();
		waitFor(() -> activity.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE);
		return activity;
	}

	/** The band of row index of the game home list, as its adapter draws it. */
	private View band(GameHomeActivity activity, int index) {
		// Adapter positions count header views first, so index 0 is the first band.
		ListView list = activity.findViewById(R.id.refresh_game_home_list);
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	private String next(GameHomeActivity activity) {
		// Each use follows right after its click, so this is the screen that click started.
		return started(activity).getComponent().getClassName();
	}

	@Test
	public void homeShowsTheGameAndItsBandsLeadOn() throws Exception {
		GameHomeActivity activity = open("101");
		assertEquals("星海卡牌", text(activity, R.id.text_top_title));
		// Size and version are shown joined by " | ".
		assertEquals("81M | v1.2.0", text(activity, R.id.game_type));
		GridView services = activity.findViewById(R.id.grid_game_service);
		assertEquals("精彩攻略", text(services.getAdapter().getView(0, null, services), R.id.text_game_service_item));
		View gifts = band(activity, 0);
		assertEquals("游戏礼包", text(gifts, R.id.tv_list_title));
		tapRow((ListView) gifts.findViewById(R.id.list), 0);
		assertEquals(GiftDetailActivity.class.getName(), next(activity));
		gifts.findViewById(R.id.list_more).performClick();
		assertEquals(GameGiftListActivity.class.getName(), next(activity));
		View strats = band(activity, 1);
		tapRow((ListView) strats.findViewById(R.id.list), 0);
		assertEquals(ArticleWebViewActivity.class.getName(), next(activity));
		strats.findViewById(R.id.list_more).performClick();
		assertEquals(GameStratActivity.class.getName(), next(activity));
		// band() builds a new view on each call, so the posts band is built once for its row and
		// again for its more button.
		tapRow((ListView) band(activity, 2).findViewById(R.id.list), 0);
		assertEquals(PostDetailActivity.class.getName(), next(activity));
		band(activity, 2).findViewById(R.id.list_more).performClick();
		assertEquals(ForumListActivity.class.getName(), next(activity));
		// The recommended band lays games out in a grid, and a tap opens another GameHomeActivity.
		tapRow((GridView) band(activity, 3).findViewById(R.id.grid), 0);
		Intent recommended = started(activity);
		assertEquals(GameHomeActivity.class.getName(), recommended.getComponent().getClassName());
	}

	@Test
	public void eachServiceCellOpensItsScreenForTheGame() throws Exception {
		GameHomeActivity activity = open("101");
		GridView services = activity.findViewById(R.id.grid_game_service);
		StringBuilder opened = new StringBuilder();
		// Taps every cell and records its label with the short class name it started, or "-" when
		// nothing started, so the expected string lists each cell's target in order; the sixth
		// cell starts nothing.
		for (int i = 0; i < services.getCount(); i++) {
			tapRow(services, i);
			Intent next = started(activity);
			opened.append(text(services.getAdapter().getView(i, null, services), R.id.text_game_service_item))
					.append(next == null ? " -, " : " " + next.getComponent().getShortClassName() + ", ");
		}
		assertEquals("精彩攻略 .ui.game.GameStratActivity, 礼包 .ui.gift.GameGiftListActivity, 论坛 .forum.ForumListActivity, "
				+ "招募 .ui.recruit.RecruitActivity, 卡牌资料 .ui.game.CardProfileWebViewActivity, 副本 -, ", opened.toString());
	}

	@Test
	public void subscribingShowsInThePersonTabAndUnsubscribingUndoesIt() throws Exception {
		// Subscribing needs a logged-in user; the person tab is opened and its game grid loaded
		// first so the test can watch it change.
		login("mori", "mori99");
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		tabs.findViewById(R.id.person_btn).performClick();
		final GridView grid = tabs.findViewById(R.id.game_grid);
		waitFor(() -> grid.getCount() > 0);
		final GameHomeActivity activity = open("101");
		assertEquals(context.getString(R.string.subscription), text(activity, R.id.button_game_sub));
		activity.findViewById(R.id.button_game_sub).performClick();
		// The person tab's info text turns to person_sub_games once it holds a subscribed game,
		// showing the subscribe click reaches the other screen.
		waitFor(() -> text(tabs, R.id.game_info_text).equals(context.getString(R.string.person_sub_games)));
		assertEquals(context.getString(R.string.cancel_subscription), text(activity, R.id.button_game_sub));
		assertEquals(1, grid.getCount());
		activity.findViewById(R.id.button_game_sub).performClick();
		waitFor(() -> text(activity, R.id.button_game_sub).equals(context.getString(R.string.subscription)));
		// After unsubscribing, the server's subscription list is empty again.
		assertEquals(0, new SubGameStore(context).getSubGames().getResult().getSubGameList().size());
	}

	@Test
	public void pullingTheListOrTappingRefreshReloadsTheHomeFromTheServer() throws Exception {
		login("kaze", "abcdef");
		final GameHomeActivity activity = open("101");
		// The subscription is added outside the screen, so only a reload from the server can show
		// it.
		new SubGameStore(context).addSubGame(new GameItemBean("101", "星海卡牌"));
		ListView list = activity.findViewById(R.id.refresh_game_home_list);
		long start = SystemClock.uptimeMillis();
		// Down at y 10, moves to 400 and 1200, and lifts at 1200, all at x 50: a long downward
		// drag on the list that triggers its pull-to-refresh.
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400},
				{MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}}) {
			list.onTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), step[0], 50, step[1], 0));
		}
		// The label turning to cancel_subscription shows the home was fetched again.
		waitFor(() -> text(activity, R.id.button_game_sub).equals(context.getString(R.string.cancel_subscription)));
		// Removing the subscription and tapping the refresh image must bring the label back to
		// subscription.
		new SubGameStore(context).cancelSubGame(new GameItemBean("101", "星海卡牌"));
		activity.findViewById(R.id.img_refresh_game_home).performClick();
		waitFor(() -> text(activity, R.id.button_game_sub).equals(context.getString(R.string.subscription)));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void headerKeepsItsHeightAndLeavesTheBandsOnScreen() throws Exception {
		GameHomeActivity activity = open("101");
		// A positive list height means the header left room on screen for the bands.
		assertTrue(activity.findViewById(R.id.refresh_game_home_list).getHeight() > 0);
	}

	@Test
	public void subscribingLoggedOutAsksForLoginAndOfflineOnlyToasts() throws Exception {
		GameHomeActivity activity = open("101");
		activity.findViewById(R.id.button_game_sub).performClick();
		// Logged out, the click starts LoginActivity for a result instead of subscribing.
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		goOffline();
		// Offline, the click only toasts the retry tip.
		activity.findViewById(R.id.button_game_sub).performClick();
		assertEquals(context.getString(R.string.net_error_retry_tips), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadOpensTheGameAddressOrTheInstalledGame() throws Exception {
		GameHomeActivity activity = open("101");
		activity.findViewById(R.id.btn_download).performClick();
		Intent download = started(activity);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// With the game not installed, the button views the URL from homeInfo.
		assertEquals(activity.homeInfo.getUrl(), download.getDataString());
		// Installing a package and registering a launcher activity for it with the shadow package
		// manager makes the same button start that activity instead.
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game101";
		shadowOf(context.getPackageManager()).installPackage(game);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.packageName);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = game.packageName;
		info.activityInfo.name = "Main";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, info);
		activity.findViewById(R.id.btn_download).performClick();
		assertEquals(game.packageName, started(activity).getComponent().getPackageName());
	}

	@Test
	public void searchOpensTheGamesSearch() throws Exception {
		GameHomeActivity activity = open("101");
		activity.findViewById(R.id.game_home_search_text).performClick();
		assertEquals(SearchGameDetailActivity.class.getName(), next(activity));
	}

	@Test
	public void unknownGameShowsTheServersNote() throws Exception {
		final GameHomeActivity activity = Robolectric.buildActivity(GameHomeActivity.class,
				GameHomeActivity.createIntentFromId(context, "999")).setup().get();
		// For an id the server does not know, the retry layout shows the server's message instead
		// of game content.
		waitFor(() -> activity.findViewById(R.id.common_retry_layout).getVisibility() == View.VISIBLE);
		assertEquals("无查询数据", text(activity, R.id.common_retry_tv));
	}
}
