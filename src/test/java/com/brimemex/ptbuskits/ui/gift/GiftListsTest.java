/*
 * Opens the gift list screens in Robolectric against the test server and checks their rows, their
 * paging and the intents their rows start. The category lists are reached as the gift tab reaches
 * them. A GiftCategoryView is filled from the gift home answer and hosted in a plain activity, and
 * its more button is clicked. The intent that click starts then builds the list activity. Row
 * clicks are checked by the giftid extra of the intent they start.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GameGiftAdapter;
import com.brimemex.ptbuskits.storage.bean.GameGiftBean;
import com.brimemex.ptbuskits.storage.bean.CategoryGiftBean;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.brimemex.ptbuskits.widget.SlidingTabLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

/** The paged gift lists: category tabs, guess list, a game's gifts, more gifts of a game. */
public class GiftListsTest extends StandInServerTestBase {

	/** The "more" of a gift home category card, as the gift tab shows it. */
	private Activity openCategoryMore(int category) throws Exception {
		// A bare Activity is the host, since only the intent the card starts from it is needed.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		GiftCategoryView card = new GiftCategoryView(home);
		// Fetches the gift home on the test thread and takes a card by index: 0 leads to the guess
		// list and 2 to the ranked tabs.
		CategoryGiftBean data = new GiftStore(context).getGiftHome("", "").getResult().getCategoryList().get(category);
		card.setData(data);
		card.findViewById(R.id.layout_more).performClick();
		return home;
	}

	@Test
	public void aGamesGiftRowMarksItsPlatforms() {
		GameGiftAdapter adapter = new GameGiftAdapter(context);
		// Gson reads these single-quoted names leniently; gift_type ios should show only the iOS
		// mark.
		adapter.addGifts(Collections.singletonList(new Gson().fromJson(
				"{'gift_name':'新手礼包','gift_type':'ios','gift_state':'2'}", GameGiftBean.class)));
		View row = adapter.getView(0, null, new FrameLayout(context));
		assertTrue(shown(row.findViewById(R.id.game_gift_item_ios)));
		assertFalse(shown(row.findViewById(R.id.game_gift_item_android)));
	}

	@Test
	public void rankCardOpensThreePagedTabsWhoseRowsOpenTheDetail() throws Exception {
		CategoryGiftListActivity list = Robolectric.buildActivity(CategoryGiftListActivity.class,
				started(openCategoryMore(2))).setup().get();
		ViewPager pager = list.findViewById(R.id.mViewPager);
		// The tabs open on the middle one, the week ranking at index 1.
		assertEquals(1, pager.getCurrentItem());
		ViewGroup tabs = (ViewGroup) ((SlidingTabLayout) list.findViewById(R.id.mSlidingTabLayout)).getChildAt(0);
		assertEquals("周排行", ((TextView) tabs.getChildAt(1)).getText().toString());
		// instantiateItem returns the fragments of all three tabs, so each can be waited on, not
		// only the one shown.
		CategoryGiftListFragment newest = (CategoryGiftListFragment) pager.getAdapter().instantiateItem(pager, 0);
		CategoryGiftListFragment week = (CategoryGiftListFragment) pager.getAdapter().instantiateItem(pager, 1);
		CategoryGiftListFragment month = (CategoryGiftListFragment) pager.getAdapter().instantiateItem(pager, 2);
		// Each tab loads its own first page of 5 rows.
		waitFor(() -> newest.adapter.getCount() == 5 && week.adapter.getCount() == 5 && month.adapter.getCount() == 5);
		assertEquals("节日礼包", row(newest.adapter, 0, R.id.game_gift_name));
		assertEquals("方块农场", row(week.adapter, 0, R.id.game_gift_item_name));
		// The week row shows how much is left as a percentage.
		assertEquals("33%", row(week.adapter, 0, R.id.gift_left_text));

		// A pull up loads the next page, 3 more rows.
		pull(week.listView, true);
		waitFor(() -> week.adapter.getCount() == 8);
		// Click positions here run from 1, as the guess list shows with position 8 as its last of
		// 8 rows, so position 1 is the first row.
		week.listView.getRefreshableView().performItemClick(null, 1, 0);
		assertEquals("307", started(list).getStringExtra("giftid"));
	}

	@Test
	public void guessCardOpensTheGuessListPagedUpToTheLastPage() throws Exception {
		GuessGiftListActivity list = Robolectric.buildActivity(GuessGiftListActivity.class,
				started(openCategoryMore(0))).setup().get();
		assertEquals(context.getString(R.string.gift_guess_list), text(list, R.id.text_top_title));
		waitFor(() -> list.adapter.getCount() == 5);
		// 5 rows, then a pull up adds 3, and another pull up only toasts that this is the last
		// page, leaving 8.
		pull(list.listView, true);
		waitFor(() -> list.adapter.getCount() == 8);
		pull(list.listView, true);
		assertEquals(context.getString(R.string.is_last_page), ShadowToast.getTextOfLatestToast());
		assertEquals(8, list.adapter.getCount());
		list.listView.getRefreshableView().performItemClick(null, 8, 0);
		assertEquals("308", started(list).getStringExtra("giftid"));
	}

	@Test
	public void gameGiftListShowsTheGameGiftsAndAsksForLoginForMyGifts() throws Exception {
		GameGiftListActivity list = Robolectric.buildActivity(GameGiftListActivity.class,
				GameGiftListActivity.createIntent(context, "101")).setup().get();
		// Game 101 has 3 gifts, and position 3 is the last of them.
		waitFor(() -> list.adapter.getCount() == 3);
		assertEquals("预约礼包", row(list.adapter, 1, R.id.game_gift_name));
		list.listView.getRefreshableView().performItemClick(null, 3, 0);
		assertEquals("306", started(list).getStringExtra("giftid"));

		// The top right button needs a login: logged out, it toasts and opens the login screen.
		list.findViewById(R.id.img_top_right).performClick();
		assertEquals(context.getString(R.string.login_to_retry), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), started(list).getComponent().getClassName());
	}

	@Test
	public void pullDownOfflineOnlySaysSo() throws Exception {
		GameGiftListActivity list = Robolectric.buildActivity(GameGiftListActivity.class,
				GameGiftListActivity.createIntent(context, "102")).setup().get();
		waitFor(() -> list.adapter.getCount() == 2);
		goOffline();
		// Offline, a pull down keeps the 2 rows already shown and only toasts.
		pull(list.listView, false);
		assertEquals(context.getString(R.string.net_error_retry_tips), ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.adapter.getCount());
	}

	@Test
	public void detailOpensMoreGiftsOfItsGame() throws Exception {
		GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class,
				GiftDetailActivity.newIntent(context, "301")).setup().get();
		// Waits until the gift detail is loaded before clicking more.
		waitFor(() -> detail.giftDetail != null);
		detail.findViewById(R.id.layout_gift_more).performClick();
		// The intent the detail started builds the more gifts screen, which lists 2 gifts.
		MoreGiftListActivity more = Robolectric.buildActivity(MoreGiftListActivity.class, started(detail)).setup().get();
		assertEquals("更多礼包", text(more, R.id.text_top_title));
		waitFor(() -> more.adapter.getCount() == 2);
		assertEquals("节日礼包", row(more.adapter, 1, R.id.game_gift_name));
		more.giftListView.getRefreshableView().performItemClick(null, 1, 0);
		assertEquals("302", started(more).getStringExtra("giftid"));
	}
}
