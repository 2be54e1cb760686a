/*
 * Switches MainTabActivity to the gift tab and checks what the gift fragment draws from the server
 * data. That data gives four categories, the first holding three gifts, plus a three-item banner,
 * a row of four hot games, the search box and the ad image. Most checks go through open(), which
 * clicks a view and turns the started intent into a short "Screen key=value" string, so one
 * assertion covers both the target and its extra. The second test checks that the my-gifts button
 * in the title bar sends a logged-out user to LoginActivity with a toast, and a logged-in one to
 * PersonGiftListActivity.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.gift.PersonGiftListActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The gift tab: hot gifts banner, hot games row, categories with their gifts, search box and my gifts. */
public class GiftTabTest extends StandInServerTestBase {

	private MainTabActivity main;
	private View tab;

	/**
	 * Same order as the other tabs: build, click the gift button, then find "Gift_Fragment" by
	 * tag; tab keeps the fragment's root view for lookups in the tests.
	 */
	private GiftNewFragment giftTab() {
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.gift_btn).performClick();
		GiftNewFragment gifts = (GiftNewFragment) main.getSupportFragmentManager().findFragmentByTag("Gift_Fragment");
		tab = gifts.getView();
		return gifts;
	}

	/** Clicks the view; gives the screen it starts and the extra named key. */
	private String open(View view, String key) {
		Intent intent = opens(view, main);
		String value = intent.getStringExtra(key);
		// The regex strips everything up to the last dot, leaving the simple class name. For
		// example, an intent for GiftDetailActivity with giftid 301 gives "GiftDetailActivity
		// giftid=301", and a missing extra gives "GuessGiftListActivity null".
		return intent.getComponent().getClassName().replaceAll(".*\\.", "") + (value == null ? " null" : " " + key + "=" + value);
	}

	@Test
	public void showsHotGiftsGamesAndCategoriesThatOpenTheirScreens() throws Exception {
		GiftNewFragment gifts = giftTab();
		assertEquals(main.getString(R.string.gift_category_all), main.titleText.getText().toString());
		// Waits until the categories are laid out before counting them exactly.
		waitFor(() -> gifts.categoryLayout.getChildCount() > 0);
		assertEquals(4, gifts.categoryLayout.getChildCount());
		ViewGroup category = (ViewGroup) gifts.categoryLayout.getChildAt(0);
		assertEquals("猜你喜欢", text(category, R.id.tv_category_name));
		ViewGroup rows = category.findViewById(R.id.layout_content);
		assertEquals(3, rows.getChildCount());
		assertEquals("新手礼包", text(rows.getChildAt(0), R.id.game_gift_name));
		assertEquals("GiftDetailActivity giftid=301", open(rows.getChildAt(0), "giftid"));
		// The first category's more button opens its list without a categoryId, while the second
		// category's passes categoryId=2.
		assertEquals("GuessGiftListActivity null", open(category.findViewById(R.id.layout_more), "categoryId"));
		assertEquals("CategoryGiftListActivity categoryId=2", open(gifts.categoryLayout.getChildAt(1).findViewById(R.id.layout_more), "categoryId"));
		ViewGroup banner = tab.findViewById(R.id.FocusGroup);
		assertEquals(3, banner.getChildCount());
		assertEquals("GiftDetailActivity giftid=307", open(banner.getChildAt(0).findViewById(R.id.FocusIcon), "giftid"));
		// The first child of the recycler view is the hot games row itself, whose children are the
		// four games.
		ViewGroup games = (ViewGroup) gifts.recyclerView.getChildAt(0);
		assertEquals(4, games.getChildCount());
		assertEquals("星海卡牌", text(games.getChildAt(0), R.id.tv_name));
		assertEquals("GameHomeActivity gameid=101", open(games.getChildAt(0).findViewById(R.id.mImageView), "gameid"));
		// "none" is a key the search intent does not carry, so only the screen name is compared.
		assertEquals("SearchGiftListActivity null", open(tab.findViewById(R.id.all_gift_search_edit), "none"));
		assertEquals("LotteryWebviewActivity title=广告", open(tab.findViewById(R.id.advertisement_image), "title"));
	}

	@Test
	public void myGiftsAsksLoginWhenLoggedOut() throws Exception {
		giftTab();
		assertEquals(main.getString(R.string.my_gift), main.logoutText.getText().toString());
		main.logoutText.performClick();
		assertEquals(main.getString(R.string.my_gift_login_info), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		// After login the same button opens the person's gift list instead of asking for login.
		login("tester", "123456");
		main.logoutText.performClick();
		assertEquals(PersonGiftListActivity.class.getName(), started(main).getComponent().getClassName());
	}
}
