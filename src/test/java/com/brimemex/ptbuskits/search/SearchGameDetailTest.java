/*
 * Tests SearchGameDetailActivity opened for one game id. search sets the keyword and taps the
 * search button, after which the activity fills its fragments list with one result page for each
 * kind of match. openFirst taps the first row of a page and shortens the started intent to its
 * class name and the url after /page/. History is kept per game id, so a fresh activity for the
 * same game lists the earlier keyword.
 */
package com.brimemex.ptbuskits.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.brimemex.ptbuskits.ui.game.CardProfileWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search inside a game (from its home): strategies, cards and instances from one query, history per game. */
public class SearchGameDetailTest extends StandInServerTestBase {

	private SearchGameDetailActivity open(String gameId) {
		return Robolectric.buildActivity(SearchGameDetailActivity.class,
				SearchGameDetailActivity.createIntentWithGame(context, gameId)).setup().get();
	}

	private static void search(SearchGameDetailActivity search, String keyword) {
		search.searchEdit.setText(keyword);
		search.findViewById(R.id.btn_search).performClick();
	}

	/** Taps the first row of the result page; gives the screen it opens and that screen's url. */
	private static String openFirst(SearchGameDetailActivity search, Fragment page) {
		((ListView) page.getView().findViewById(R.id.search_list)).performItemClick(null, 0, 0);
		Intent intent = started(search);
		return intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("url").replaceAll(".*/page/", "");
	}

	@Test
	public void oneQueryFillsThreeTabsThatOpenResultsAndHistoryIsPerGame() throws Exception {
		SearchGameDetailActivity search = open("101");
		search(search, "星辰");
		// Three fragments means the keyword matched strategies, cards and instances.
		waitFor(() -> shown(search.searchLayout) && search.fragments.size() == 3);
		assertTrue(shown(search.stratTab) && shown(search.cardTab) && shown(search.findViewById(R.id.search_instance)));
		ViewPager pager = search.findViewById(R.id.search_viewpager);
		search.cardTab.performClick();
		// The card tab selects pager page 1.
		assertEquals(1, pager.getCurrentItem());
		// Waits for the third page's view to exist so its list can be tapped below.
		waitFor(() -> search.fragments.get(2).getView() != null);
		assertEquals("星辰龙骑进化材料一览", row(((SearchStratFragment) search.fragments.get(0)).adapter, 0, R.id.game_name));
		assertEquals("ArticleWebViewActivity article/a6", openFirst(search, search.fragments.get(0)));
		assertEquals("CardProfileWebViewActivity card/c1", openFirst(search, search.fragments.get(1)));
		assertEquals("ArticleWebViewActivity instance/1", openFirst(search, search.fragments.get(2)));

		// A fresh activity for game 101 lists the keyword first, while game 102 has no history.
		assertEquals("星辰", row(open("101").historyAdapter, 0, R.id.game_name));
		assertEquals(0, open("102").historyAdapter.getCount());
	}

	@Test
	public void emptyKeywordIsRefusedAndASingleKindHidesTheTabs() throws Exception {
		SearchGameDetailActivity search = open("101");
		search(search, " ");
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		search(search, "副本");
		waitFor(() -> shown(search.searchLayout) && search.fragments.size() == 1);
		// A keyword matching only one kind gives one fragment and hides the tab strip. A keyword
		// matching three kinds shows it again.
		assertTrue(!shown(search.findViewById(R.id.search_result_tab_layout)));
		search(search, "星辰");
		waitFor(() -> search.fragments.size() == 3);
		assertTrue(shown(search.findViewById(R.id.search_result_tab_layout)));
	}
}
