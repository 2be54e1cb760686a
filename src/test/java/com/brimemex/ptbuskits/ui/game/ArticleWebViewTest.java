/*
 * Checks ArticleWebViewActivity: collecting and uncollecting an article through the title bar's
 * right text, and how a collected article shows in PersonCollectionsListActivity and
 * PersonCenterStore. It also checks how a game home's strategy tag leads to a collectable article,
 * and the error, retry and history arrows of its web view. open() builds the activity for a fixed
 * article URL and waits until the right text is filled in, because the collect state arrives later
 * and a click before then would toggle from an unknown state. toggleCollect() clicks that text and
 * waits for the label it should switch to.
 */
package com.brimemex.ptbuskits.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.PersonCenterStore;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.person.PersonCollectionsListActivity;
import com.brimemex.ptbuskits.widget.AutoArrangeLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ArticleWebViewTest extends StandInServerTestBase {
	/**
	 * This exact URL is both what gets collected and what the collections list hands back when the
	 * article is reopened.
	 */
	private static final String URL = "http://127.0.0.1:8765/page/article/a1?x=1&arc_id=a1";

	private ArticleWebViewActivity open() throws Exception {
		final ArticleWebViewActivity activity = Robolectric.buildActivity(ArticleWebViewActivity.class,
				ArticleWebViewActivity.createIntent(context, URL, "101", "新手入门：卡组搭配思路", true)).setup().get();
		waitFor(() -> !text(activity, R.id.text_top_right).isEmpty());
		return activity;
	}

	/**
	 * label is a string resource id; the wait compares against its text.
	 */
	private void toggleCollect(final ArticleWebViewActivity activity, final int label) throws Exception {
		activity.findViewById(R.id.text_top_right).performClick();
		waitFor(() -> text(activity, R.id.text_top_right).equals(context.getString(label)));
	}

	@Test
	public void collectedArticleIsListedAndOpensUntilUncollected() throws Exception {
		ArticleWebViewActivity article = open();
		assertEquals(context.getString(R.string.collect), text(article, R.id.text_top_right));
		toggleCollect(article, R.string.collect_cancel);
		assertEquals(context.getString(R.string.article_collect_success), ShadowToast.getTextOfLatestToast());
		PersonCollectionsListActivity collections = Robolectric.buildActivity(PersonCollectionsListActivity.class,
				PersonCollectionsListActivity.newIntent(context, "101")).setup().get();
		final ListView list = ((PullToRefreshListView) collections.findViewById(R.id.my_collections_list)).getRefreshableView();
		waitFor(() -> list.getCount() > 2);
		// Position 1 of the list's adapter holds the collected article, and the same position is
		// clicked to reopen it.
		assertEquals("新手入门：卡组搭配思路", row(list.getAdapter(), 1, R.id.article_title));
		list.performItemClick(null, 1, 0);
		Intent reopened = started(collections);
		assertEquals(URL, reopened.getStringExtra("url"));
		// Uncollecting shows the article_has_collected toast and removes the entry from the store;
		// the still-open collections list then ends on its retry layout with collect_no_content.
		toggleCollect(article, R.string.collect);
		assertEquals(context.getString(R.string.article_has_collected), ShadowToast.getTextOfLatestToast());
		assertEquals(null, new PersonCenterStore(context).findCollectionByUrl(URL));
		waitFor(() -> collections.findViewById(R.id.common_retry_layout).getVisibility() == View.VISIBLE);
		assertEquals(context.getString(R.string.collect_no_content), text(collections, R.id.common_retry_tv));
	}

	/** A strategy tag of a game's home opens one of its articles, which can be collected. */
	@Test
	public void gameHomeTagOpensItsArticleToCollect() throws Exception {
		GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, GameHomeActivity.createIntentFromId(context, "101")).setup().get();
		waitFor(() -> home.findViewById(R.id.btn_download).getVisibility() == View.VISIBLE);
		ListView list = home.findViewById(R.id.refresh_game_home_list);
		// Past the header views, +1 is the second band, the strategy band, whose tags sit in an
		// AutoArrangeLayout.
		AutoArrangeLayout tags = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.ly_auto_array);
		tags.getChildAt(0).performClick();
		Intent tag = started(home);
		assertTrue(tag.getStringExtra("url").startsWith("http://127.0.0.1:8765/page/article/a1?"));
		final ArticleWebViewActivity article = Robolectric.buildActivity(ArticleWebViewActivity.class, tag).setup().get();
		waitFor(() -> !text(article, R.id.text_top_right).isEmpty());
		toggleCollect(article, R.string.collect_cancel);
		// The collection is stored under the tag's full URL, with article id a1.
		assertEquals("a1", new PersonCenterStore(context).findCollectionByUrl(tag.getStringExtra("url")).article_id);
	}

	@Test
	public void historyArrowsGoBackAndForwardAndRetryReloads() throws Exception {
		ArticleWebViewActivity activity = open();
		WebView web = activity.findViewById(R.id.webview_common);
		ShadowWebView shadow = shadowOf(web);
		// An error callback switches the page to the retry layout with the retry tip.
		shadow.getWebViewClient().onReceivedError(web, -2, "offline", URL);
		assertEquals(context.getString(R.string.net_error_retry_tips), text(activity, R.id.common_retry_tv));
		// Even with another page pushed last onto the history, the retry loads URL again.
		shadow.pushEntryToHistory(URL);
		shadow.pushEntryToHistory("http://127.0.0.1:8765/page/other");
		activity.findViewById(R.id.common_retry_img).performClick();
		assertEquals(URL, shadow.getLastLoadedUrl());
		shadow.getWebViewClient().onPageFinished(web, URL);
		assertEquals(View.VISIBLE, web.getVisibility());
		// After a finished load with history behind it, the back arrow is clickable and calls
		// goBack once.
		assertTrue(activity.findViewById(R.id.webview_pre_image).isClickable());
		activity.findViewById(R.id.webview_pre_image).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		shadow.getWebViewClient().onPageFinished(web, URL);
		// After another finished load, the forward arrow calls goForward once.
		activity.findViewById(R.id.webview_next_image).performClick();
		assertEquals(1, shadow.getGoForwardInvocations());
	}
}
