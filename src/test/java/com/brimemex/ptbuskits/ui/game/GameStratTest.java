/*
 * Drives the game strategy page and the latest-articles list under Robolectric against the base
 * class's server. It checks that rows, grid cells, headers and buttons start the right screens
 * with the right extras, that paging stops after the last page, and that an offline load shows the
 * retry note. openStrat and openArticles build and set up an activity, then block until its
 * pull-to-refresh list holds enough rows, so every test starts from loaded data. Each check reads
 * the most recently started intent, so it must come right after the click it checks.
 */
package com.brimemex.ptbuskits.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.person.PersonCollectionsListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GameStratTest extends StandInServerTestBase {

	/**
	 * The intent carries game id "101" and the title; the trailing false is passed as shown.
	 * Waiting until the adapter holds more than three rows keeps the tests from reading views
	 * before the loaded data is bound.
	 */
	private GameStratActivity openStrat() throws Exception {
		GameStratActivity activity = Robolectric.buildActivity(GameStratActivity.class,
				GameStratActivity.createIntent(context, "101", "星海卡牌", false)).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.strat_list)).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() > 3);
		return activity;
	}

	/**
	 * Shared by the latest-articles and per-strategy tests. It waits on the ListView count, so any
	 * header or footer views are counted too.
	 */
	private LastArticleListActivity openArticles(Intent intent) throws Exception {
		LastArticleListActivity activity = Robolectric.buildActivity(LastArticleListActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.my_collections_list)).getRefreshableView();
		waitFor(() -> list.getCount() > 2);
		return activity;
	}

	@Test
	public void strategyPageListsAndGridsItsArticles() throws Exception {
		GameStratActivity activity = openStrat();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.strat_list)).getRefreshableView();
		// Adapter positions count header views first, so the first data row sits at
		// getHeaderViewsCount(); position 0 would render a header.
		int first = list.getHeaderViewsCount();
		// A null convertView builds a fresh row, and the row's own click listeners are driven
		// directly rather than through the list's item click.
		View listed = list.getAdapter().getView(first, null, list);
		assertEquals("新手攻略", text(listed, R.id.strat_head));
		listed.findViewById(R.id.strat_layout_0).performClick();
		Intent article = started(activity);
		assertEquals(ArticleWebViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("新手入门：卡组搭配思路", article.getStringExtra("article_title"));
		// The next adapter row holds a grid, and its first cell opens a different article from the
		// one in layout 0.
		tapRow((GridView) list.getAdapter().getView(first + 1, null, list).findViewById(R.id.strat_grid), 0);
		assertEquals("副本攻略：第三章全通关", started(activity).getStringExtra("article_title"));
		// The header of the same row opens the strategy itself, identified by strat_id "s1", the
		// same id that aStrategysArticlesFitOnePage opens.
		listed.findViewById(R.id.head_layout).performClick();
		assertEquals("s1", started(activity).getStringExtra("strat_id"));
		// The collect button passes the page's game id "101" on to the collections list.
		activity.findViewById(R.id.strat_collect).performClick();
		Intent collections = started(activity);
		assertEquals(PersonCollectionsListActivity.class.getName(), collections.getComponent().getClassName());
		assertEquals("101", collections.getStringExtra("gameid"));
	}

	/** A touch on the back arrow, where a user sees it, closes the page. */
	@Test
	public void backArrowClosesTheStrategyPage() throws Exception {
		GameStratActivity activity = openStrat();
		View back = activity.findViewById(R.id.img_top_back);
		int[] at = new int[2];
		// getLocationInWindow gives the view's top-left corner, so adding half the width and
		// height aims at its centre; a 48x48 view at (0, 24) is hit at (24, 48).
		back.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		// A DOWN followed by an UP at the same point forms a tap, and dispatching it through the
		// decor view makes the window's hit-testing pick the back arrow, unlike a direct
		// performClick.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
					at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2, 0));
		}
		// The UP posts the click to the main looper, so idling the looper runs it and finish() has
		// happened before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void latestArticlesPageToTheLastAndOpenOne() throws Exception {
		GameStratActivity strat = openStrat();
		// The intent the update button started is handed to openArticles, so the list opens with
		// exactly the extras the strategy page supplied.
		strat.findViewById(R.id.strat_update).performClick();
		LastArticleListActivity activity = openArticles(started(strat));
		assertEquals(context.getString(R.string.strat_update), text(activity, R.id.text_top_title));
		PullToRefreshListView pullList = activity.findViewById(R.id.my_collections_list);
		final ListView list = pullList.getRefreshableView();
		// Position 1 is both read here and clicked below, so the same article is expected in both
		// places.
		assertEquals("新手入门：卡组搭配思路", row(list.getAdapter(), 1, R.id.article_title));
		// firstPage is the ListView count after the first load, headers included, so the later +1
		// compares like with like.
		int firstPage = list.getCount();
		// Here true is the load-more direction. The count must grow by exactly one row, and the
		// list then reports that no more data is left.
		pull(pullList, true);
		waitFor(() -> list.getCount() > firstPage);
		assertEquals(firstPage + 1, list.getCount());
		assertEquals(context.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
		// performItemClick with a null view and position 1 fires the list's item listener for that
		// row.
		list.performItemClick(null, 1, 0);
		assertEquals("新手入门：卡组搭配思路", started(activity).getStringExtra("article_title"));
	}

	@Test
	public void aStrategysArticlesFitOnePage() throws Exception {
		// Passing strategy id "s1" and its name narrows the list to that strategy, and the passed
		// name becomes the title.
		LastArticleListActivity activity = openArticles(LastArticleListActivity.createIntent(context, "101", "s1", "新手攻略"));
		assertEquals("新手攻略", text(activity, R.id.text_top_title));
		// The expected count is written as 3 + 2 and compared with the ListView count, which
		// includes non-article views. Everything fits on one page, so the no-more-data toast
		// appears after the first load alone.
		assertEquals(3 + 2, ((PullToRefreshListView) activity.findViewById(R.id.my_collections_list)).getRefreshableView().getCount());
		assertEquals(context.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineArticlesShowTheRetryNote() throws Exception {
		// Going offline before the activity is built makes its very first load fail.
		goOffline();
		// Null strategy id and name give the latest-articles mode, as the update button does.
		final LastArticleListActivity activity = Robolectric.buildActivity(LastArticleListActivity.class,
				LastArticleListActivity.createIntent(context, "101", null, null)).setup().get();
		// The retry layout turning visible is the signal that the failed load was handled.
		waitFor(() -> activity.findViewById(R.id.common_retry_layout).getVisibility() == View.VISIBLE);
		assertEquals(context.getString(R.string.net_error_retry_tips), text(activity, R.id.common_retry_tv));
	}
}
