/*
 * Opens the recruit screen as started from the float and checks the card grid, its name search,
 * the intent a card starts, and an offline start that offers a retry. The search filters the
 * loaded cards on the spot, so its results are checked without waiting.
 */
package com.brimemex.ptbuskits.ui.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The float's recruit: the card grid of the game, its search, and a card's comrades screen. */
public class RecruitCardTest extends StandInServerTestBase {

	private RecruitActivity openFloatRecruit() {
		// The last argument, true, gives the float version of the screen, whose top-right button
		// reads 关闭 and closes it.
		return Robolectric.buildActivity(RecruitActivity.class, RecruitActivity.createIntent(context, "101", "星海卡牌", true)).setup().get();
	}

	private static GridView grid(RecruitActivity recruit) {
		return ((PullToRefreshGridView) recruit.findViewById(R.id.refresh_grid_recruit_card)).getRefreshableView();
	}

	@Test
	public void cardsShowSearchFiltersThemByNameAndACardOpensItsComrades() throws Exception {
		RecruitActivity recruit = openFloatRecruit();
		assertEquals("关闭", text(recruit, R.id.text_top_right));
		GridView grid = grid(recruit);
		waitFor(() -> grid.getCount() == 3);
		assertEquals("星辰龙骑", row(grid.getAdapter(), 0, R.id.text_recruit_title));
		assertEquals("22人", row(grid.getAdapter(), 0, R.id.text_recruit_num));
		type(recruit, R.id.recruit_search_edit, "魔女");
		// Filtering happens at once, with no wait: "魔女" leaves only 深渊魔女.
		assertEquals(1, grid.getCount());
		assertEquals("深渊魔女", row(grid.getAdapter(), 0, R.id.text_recruit_title));
		// Position 0 is within the filtered grid, so the tap opens card c2 with its count of 2,
		// not the first unfiltered card.
		grid.performItemClick(null, 0, 0);
		Intent friends = started(recruit);
		assertEquals(RecruitFriendActivity.class.getName(), friends.getComponent().getClassName());
		assertEquals("c2", friends.getStringExtra("cardid"));
		assertEquals("2", friends.getStringExtra("recruit_num"));
		// Clearing the query brings back all three cards.
		type(recruit, R.id.recruit_search_edit, "");
		assertEquals(3, grid.getCount());
		click(recruit, R.id.text_top_right);
		assertTrue(recruit.isFinishing());
	}

	@Test
	public void offlineTheGridOffersARetryThatLoadsItOnceOnline() throws Exception {
		goOffline();
		RecruitActivity recruit = openFloatRecruit();
		waitFor(() -> recruit.findViewById(R.id.common_retry_layout).getVisibility() == View.VISIBLE);
		assertEquals("网络连接异常，请检查重试.", text(recruit, R.id.common_retry_tv));
		goOnline();
		// Going online alone does not reload the grid; the retry tap does, and the grid shows
		// again once its 3 cards arrive.
		click(recruit, R.id.common_retry_img);
		waitFor(() -> grid(recruit).getCount() == 3);
		assertTrue(grid(recruit).isShown());
	}
}
