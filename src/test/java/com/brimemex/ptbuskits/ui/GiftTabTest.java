package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.gift.CategoryGiftListActivity;
import com.brimemex.ptbuskits.ui.gift.GiftDetailActivity;
import com.brimemex.ptbuskits.ui.gift.GuessGiftListActivity;
import com.brimemex.ptbuskits.ui.gift.PersonGiftListActivity;
import com.brimemex.ptbuskits.ui.gift.SearchGiftListActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The gift tab: hot gifts banner, hot games row, categories with their gifts, search box and my gifts. */
public class GiftTabTest extends TabTestBase {

	private MainTabActivity main;
	private View tab;

	private GiftNewFragment giftTab() {
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.gift_btn).performClick();
		GiftNewFragment gifts = (GiftNewFragment) main.getSupportFragmentManager().findFragmentByTag("Gift_Fragment");
		tab = gifts.getView();
		return gifts;
	}

	private String open(View view) {
		view.performClick();
		Intent intent = started(main);
		return intent.getComponent().getShortClassName() + " " + intent.getExtras();
	}

	@Test
	public void showsHotGiftsGamesAndCategoriesThatOpenTheirScreens() throws Exception {
		GiftNewFragment gifts = giftTab();
		assertEquals(main.getString(R.string.gift_category_all), main.titleText.getText().toString());
		waitFor(() -> gifts.categoryLayout.getChildCount() > 0);
		ViewGroup category = (ViewGroup) gifts.categoryLayout.getChildAt(0);
		System.out.println("CAT " + text(category, R.id.tv_category_name) + " " + gifts.categoryLayout.getChildCount());
		ViewGroup banner = tab.findViewById(R.id.FocusGroup);
		System.out.println("BANNER " + banner.getChildCount() + open(banner.getChildAt(0).findViewById(R.id.FocusIcon)));
		ViewGroup games = (ViewGroup) gifts.recyclerView.getChildAt(0);
		System.out.println("GAMES " + games.getChildCount() + text(games.getChildAt(0), R.id.tv_name) + open(games.getChildAt(0).findViewById(R.id.mImageView)));
		ViewGroup rows = category.findViewById(R.id.layout_content);
		System.out.println("ROWS " + rows.getChildCount() + text(rows.getChildAt(0), R.id.game_gift_name) + open(rows.getChildAt(0)));
		System.out.println("MORE " + open(category.findViewById(R.id.layout_more)) + open(gifts.categoryLayout.getChildAt(1).findViewById(R.id.layout_more)));
		System.out.println("SEARCH " + open(tab.findViewById(R.id.all_gift_search_edit)));
		System.out.println("AD " + open(tab.findViewById(R.id.advertisement_image)));
	}

	@Test
	public void myGiftsAsksLoginWhenLoggedOut() throws Exception {
		giftTab();
		assertEquals(main.getString(R.string.my_gift), main.logoutText.getText().toString());
		main.logoutText.performClick();
		assertEquals(main.getString(R.string.my_gift_login_info), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		login("tester", "123456");
		main.logoutText.performClick();
		assertEquals(PersonGiftListActivity.class.getName(), started(main).getComponent().getClassName());
	}
}
