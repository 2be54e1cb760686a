/*
 * Checks CommonWebViewActivity and FullImageActivity. activityPage() reaches the web page as a
 * user would: it opens the activities list, taps its second row and builds CommonWebViewActivity
 * from the intent that tap started. The tests then call the page's WebViewClient by hand through
 * ShadowWebView, since no real page renders. Start, finish and error callbacks switch between the
 * loading, web and retry views. A redirect to CommonConstants.NOT_LOGIN_URL sends the user to
 * login, and resuming the activity afterwards reloads the page with the user's id and token. The
 * last test feeds an article's HTML to its JavaScript interface and opens the viewer at the tapped
 * picture.
 */
package com.brimemex.ptbuskits.ui;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.CommonConstants;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common web page (load, retry, login asked by the page) and the full image viewer. */
public class WebScreensTest extends StandInServerTestBase {

	/**
	 * Prefix of every URL the server hands out; loaded URLs are compared against it.
	 */
	private static final String BASE = "http://127.0.0.1:8765";

	/** The activities list opens activity 2 as a web page, with notlogin=1 when logged out. */
	private ActivityController<CommonWebViewActivity> activityPage() throws Exception {
		Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
		tab.startActivity(HomeActListActivity.createIntent(tab));
		HomeActListActivity acts = Robolectric.buildActivity(HomeActListActivity.class, started(tab)).setup().get();
		// The row must be loaded before it can be tapped; header views come first, so +1 is row 1,
		// activity 2.
		waitFor(() -> adapter(acts.listView).getCount() > 0);
		acts.listView.getRefreshableView().performItemClick(null, acts.listView.getRefreshableView().getHeaderViewsCount() + 1, 0);
		// Returns the controller rather than the activity so a test can pause and resume it later.
		return Robolectric.buildActivity(CommonWebViewActivity.class, started(acts)).setup();
	}

	@Test
	public void pageLoadsAndRetriesAfterAnError() throws Exception {
		CommonWebViewActivity page = activityPage().get();
		ShadowWebView web = shadowOf(page.webView);
		assertEquals("活动", text(page, R.id.text_top_title));
		assertEquals(BASE + "/page/activity/2?notlogin=1", web.getLastLoadedUrl());
		web.getWebViewClient().onPageStarted(page.webView, page.url, null);
		assertTrue(shown(page.findViewById(R.id.common_loading_layout)));
		web.getWebViewClient().onPageFinished(page.webView, page.url);
		assertTrue(shown(page.webView));
		web.getWebViewClient().onReceivedError(page.webView, WebViewClient.ERROR_CONNECT, "refused", page.url);
		assertTrue(shown(page.findViewById(R.id.common_retry_layout)));
		assertEquals(page.getString(R.string.net_error_retry_tips), text(page, R.id.common_retry_tv));
		// Set before the retry click, so the reload that click triggers runs the success callbacks
		// and the web view is shown again.
		web.performSuccessfulPageLoadClientCallbacks(); // the next load succeeds
		page.findViewById(R.id.common_retry_img).performClick();
		// Idling the main looper runs the work the retry click posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page.url, web.getLastLoadedUrl());
		assertTrue(shown(page.webView));
	}

	@Test
	public void pageAskingForLoginOpensLoginAndReloadsWithTheUser() throws Exception {
		ActivityController<CommonWebViewActivity> controller = activityPage();
		CommonWebViewActivity page = controller.get();
		WebView web = page.webView;
		// The server answers the page URL with a redirect; following is turned off so the 302 and
		// its Location header can be read.
		HttpURLConnection http = (HttpURLConnection) new URL(page.url).openConnection();
		http.setInstanceFollowRedirects(false);
		assertEquals(302, http.getResponseCode());
		assertEquals(CommonConstants.NOT_LOGIN_URL, http.getHeaderField("Location"));
		// Simulates the web view starting to load the redirect target; the page answers that URL
		// by starting LoginActivity.
		shadowOf(web).getWebViewClient().onPageStarted(web, http.getHeaderField("Location"), null);
		assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
		UserInfo user = login("tester", "123456");
		// Pausing and resuming the activity is what makes it reload with the now logged-in user.
		controller.pause().resume();
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(BASE + "/page/activity/2?"));
		assertTrue(url, url.contains("user_id=" + user.getUserId()) && url.contains("token=" + UserSession.getInstance(context).loadUser().getToken()));
	}

	/** An article page hands its pictures to the viewer; tapping the second opens it there. */
	@Test
	public void fullImageOpensAtTheTappedPictureAndSwipes() throws Exception {
		ArticleWebViewActivity article = Robolectric.buildActivity(ArticleWebViewActivity.class,
				ArticleWebViewActivity.createIntent(context, BASE + "/page/article/a1", "101", "资讯", false)).setup().get();
		WebView web = article.findViewById(R.id.webview_common);
		// "local_parser" is the name the article page registers its JavaScript interface under;
		// getSource is found and called by reflection because the interface's class is not visible
		// here.
		Object parser = shadowOf(web).getJavascriptInterface("local_parser");
		Method getSource = parser.getClass().getMethod("getSource", String.class);
		getSource.setAccessible(true);
		getSource.invoke(parser, "<head><img src=\"" + BASE + "/img/p1.png\"><p><img src=\"" + BASE + "/img/p2.png\"><img src=\"" + BASE + "/img/p3.png\"></head>");
		// Asks for picture index 1, the second of the three fed above, so the viewer built from
		// the started intent shows 2/3.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kdjn://img1");
		FullImageActivity viewer = Robolectric.buildActivity(FullImageActivity.class, started(article)).setup().get();
		assertEquals("2/3", viewer.countText.getText().toString());
		((android.support.v4.view.ViewPager) viewer.findViewById(R.id.full_image_view_pager)).setCurrentItem(2);
		// Moving the pager to index 2 updates the counter to 3/3.
		assertEquals("3/3", viewer.countText.getText().toString());
		viewer.findViewById(R.id.full_image_back_img).performClick();
		assertTrue(viewer.isFinishing());
	}
}
