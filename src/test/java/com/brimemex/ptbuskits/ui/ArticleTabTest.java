/*
 * Drives the article tab of MainTabActivity through Robolectric against the server data the base
 * class provides. It checks a first page of five articles, a second page of three, the last-page
 * toast and a pull-down that resets the list to five. It also checks that a row and each of the
 * three banner pictures start the expected screen with its extras. Going offline shows the retry
 * layout, and a retry after going back online loads again. Each test builds a fresh activity
 * through articles(), which also stores it in main for the helpers that need it.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.forum.PostDetailActivity;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The article tab: banner and article list, paging, opening an article and a banner. */
public class ArticleTabTest extends StandInServerTestBase {

	private MainTabActivity main;

	/**
	 * Builds and sets up a new MainTabActivity, clicks the article button to switch tabs, then
	 * looks the fragment up by its tag; the lookup comes after the click, which is what shows that
	 * tab.
	 */
	private ArticleFragment articles() {
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.article_btn).performClick();
		return (ArticleFragment) main.getSupportFragmentManager().findFragmentByTag("Article_Fragment");
	}

	@Test
	public void showsBannerAndArticlesPagesAndOpensThem() throws Exception {
		ArticleFragment articles = articles();
		assertEquals(main.getString(R.string.title_article), main.titleText.getText().toString());
		waitFor(() -> articles.adapter.getCount() == 5);
		assertEquals("新手入门：卡组搭配思路", row(articles.adapter, 0, R.id.article_name));
		// Pulling up with true asks for the next page: 5 rows plus 3 gives the 8 awaited next.
		pull(articles.listView, true);
		waitFor(() -> articles.adapter.getCount() == 8);
		// There is no third page, so this pull only shows the toast.
		pull(articles.listView, true);
		assertEquals("当前已经是最后一页", ShadowToast.getTextOfLatestToast());
		// Pulling down with false reloads the first page, bringing the count back to 5.
		pull(articles.listView, false);
		waitFor(() -> articles.adapter.getCount() == 5);

		ListView list = articles.listView.getRefreshableView();
		// Row positions count the list's header views first, so the first article sits at
		// getHeaderViewsCount().
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent article = started(main);
		assertEquals(ArticleWebViewActivity.class.getName(), article.getComponent().getClassName());
		assertTrue(article.getStringExtra("url").endsWith("/page/article/a1"));
		assertEquals("资讯", article.getStringExtra("article_title"));
		ViewGroup banner = articles.getView().findViewById(R.id.FocusGroup);
		assertEquals(3, banner.getChildCount());
		// The first banner item carries "a1" under the gameid extra even though it opens an
		// article.
		assertEquals("a1", opens(banner.getChildAt(0).findViewById(R.id.FocusIcon), main).getStringExtra("gameid"));
		Intent game = opens(banner.getChildAt(1).findViewById(R.id.FocusIcon), main);
		assertEquals(GameHomeActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("102", game.getStringExtra("gameid"));
		assertEquals(PostDetailActivity.class.getName(), opens(banner.getChildAt(2).findViewById(R.id.FocusIcon), main).getComponent().getClassName());
	}

	@Test
	public void offlineShowsRetryAndRefusesTheNextPage() throws Exception {
		goOffline();
		ArticleFragment articles = articles();
		waitFor(() -> shown(articles.getView().findViewById(R.id.common_retry_layout)));
		assertEquals(main.getString(R.string.net_error_retry_tips), text(articles.getView(), R.id.common_retry_tv));
		// Offline, a next-page pull is refused with the same retry tip as a toast.
		pull(articles.listView, true);
		assertEquals(main.getString(R.string.net_error_retry_tips), ShadowToast.getTextOfLatestToast());
		goOnline();
		// Once online, the retry image reloads the first page.
		articles.getView().findViewById(R.id.common_retry_img).performClick();
		waitFor(() -> articles.adapter.getCount() == 5);
	}
}
