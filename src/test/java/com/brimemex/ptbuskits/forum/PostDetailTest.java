/*
 * Drives PostDetailActivity against the test server in Robolectric and reads its page as HTML
 * text: the data last loaded into the web view plus every script sent to it since the post was
 * opened. Links on that page are found by prefix and handed to the web view client as if tapped.
 * Each test then checks the screen an action starts, the toast it shows or the text the page
 * gains. Every open and tap waits until the activity's requesting flag is false before the page is
 * read.
 */
package com.brimemex.ptbuskits.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.forum.bean.CommentBean;
import com.brimemex.ptbuskits.forum.bean.PostBean;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.FullImageActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A post's page: floors, next page, only the author, likes, replies, images, links, a poll and a bid. */
@Config(shadows = PostDetailTest.ScriptRecordingWebView.class)
public class PostDetailTest extends StandInServerTestBase {

	/** Keeps every script the page is sent, which the stock shadow forgets. */
	@Implements(WebView.class)
	public static class ScriptRecordingWebView extends ShadowWebView {
		/**
		 * Static, so it outlives each shadow instance and is shared by every web view; open clears
		 * it so that a read only sees scripts sent since the current post was opened.
		 */
		static final StringBuilder scripts = new StringBuilder();

		@Implementation
		protected void evaluateJavascript(String script, ValueCallback<String> callback) {
			// Appends the script without running it and never calls the callback, so the page text
			// is only the loaded data plus this record.
			scripts.append(script).append('\n');
		}
	}

	/**
	 * Set by each open, so page, link and tap always act on the latest screen.
	 */
	private PostDetailActivity detail;

	private PostDetailActivity open(String tid) throws Exception {
		// Builds the intent from a post id alone; another test builds it from a PostBean instead.
		return open(PostDetailActivity.createIntentForPostId(context, tid));
	}

	private PostDetailActivity open(Intent intent) throws Exception {
		// Clears the previous screen's scripts first, or page would join an earlier post's scripts
		// onto this one's HTML.
		ScriptRecordingWebView.scripts.setLength(0);
		// setup takes the activity through create, start and resume before the wait on its
		// requesting flag.
		detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
		waitFor(() -> !detail.requesting);
		return detail;
	}

	/** The page as loaded, then what scripts added to it. */
	private String page() {
		// Scripts come after the HTML, so a contains check passes whether the text was loaded with
		// the page or added later by a script, such as the floors of the next page.
		return shadowOf(detail.webView).getLastLoadDataWithBaseURL().data + ScriptRecordingWebView.scripts;
	}

	/** The first link on the page that starts so. */
	private String link(String start) {
		Matcher m = Pattern.compile("href=['\"](" + Pattern.quote(start) + "[^'\"]*)").matcher(page());
		// Fails with start as the message when no such link is on the page.
		assertTrue(start, m.find());
		return m.group(1);
	}

	/** What the web view does when the user follows a link. */
	private void tap(String url) throws Exception {
		// Calls the client's shouldOverrideUrlLoading directly, so the URL reaches the activity's
		// link handling without the web view loading anything.
		shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, url);
		// Waits for any request the tap started to finish before the caller reads the page.
		waitFor(() -> !detail.requesting);
	}

	private static String className(Intent intent) {
		// Reads the explicit component, so only intents that name an activity class may be passed
		// here.
		return intent.getComponent().getClassName();
	}

	@Test
	public void pageOfFloorsNextPageAndOnlyTheAuthor() throws Exception {
		open("5004");
		assertTrue(page().contains("<h1 class='mainTit'>新人求带，有什么要注意的？</h1>"));
		// The first page ends at floor 5; the next-page link adds floors up to 7, and the text
		// hasNext=false must then appear.
		assertTrue(page().contains("刚入坑，求大佬指点。") && page().contains("5楼") && !page().contains("6楼"));
		tap(link("http://type=nextPage"));
		assertTrue(page().contains("hasNext=false") && page().contains("7楼"));

		// The title toggles only-the-author: the first click leaves only the author's floors, so
		// another user's reply disappears, and the second click brings every floor back.
		detail.findViewById(R.id.text_top_title).performClick();
		waitFor(() -> !detail.requesting);
		assertTrue(page().contains("谢谢大家！") && !page().contains("先做主线拿资源。"));
		detail.findViewById(R.id.text_top_title).performClick();
		waitFor(() -> !detail.requesting);
		assertTrue(page().contains("先做主线拿资源。"));
	}

	@Test
	public void aPostOfAListOpensItsFloors() throws Exception {
		PostBean post = new PostBean();
		post.setId("5004");
		open(PostDetailActivity.createIntentForPost(context, post));
		assertTrue(page().contains("<h1 class='mainTit'>新人求带，有什么要注意的？</h1>"));
	}

	@Test
	public void likeAsksForLoginThenCountsOnce() throws Exception {
		open("5004");
		// While logged out, a like opens the login screen instead of counting.
		tap(link("http://likePid=6006"));
		assertEquals(LoginActivity.class.getName(), className(started(detail)));
		login("tester", "123456");
		tap(link("http://likePid=6006"));
		// The count is updated through a javascript: URL loaded into the web view, not through
		// evaluateJavascript, so it is read as the last loaded URL and not from page.
		waitFor(() -> "javascript:updateCommentLikeNum(6006)".equals(shadowOf(detail.webView).getLastLoadedUrl()));
		tap(link("http://likePid=6006"));
		// A second like of the same floor is refused with a toast.
		waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		// Reopening the post reads the count kept by the server, 6 for floor 6006.
		open("5004");
		assertTrue(page().contains("likePid_6006'>6</a>"));
	}

	@Test
	public void replyToThePostAndToAFloor() throws Exception {
		open("5004");
		// The right title button replies to the post, and it too asks for a login first.
		detail.rightText.performClick();
		assertEquals(LoginActivity.class.getName(), className(started(detail)));
		login("tester", "123456");
		detail.rightText.performClick();
		Intent reply = started(detail);
		assertEquals(ReplyPostActivity.class.getName(), className(reply));
		assertTrue(reply.getBooleanExtra("reply_owner", false));
		// Index 2 is floor 6007 in this post, and reply_owner false marks a reply to a floor
		// rather than to the post.
		tap(link("http://replyIndex=2"));
		reply = started(detail);
		assertEquals("6007", ((CommentBean) reply.getSerializableExtra("comment")).getPid());
		assertFalse(reply.getBooleanExtra("reply_owner", true));
	}

	@Test
	public void attachedImageOpensTheViewerAndLinksGoWhereTheySay() throws Exception {
		open("5005");
		// The [attach] tag in the post text is replaced by an img tag that points at the
		// attachment.
		assertFalse(page().contains("[attach]"));
		Matcher img = Pattern.compile("<img src=\"http://([^\"]*att_7001.png)\"").matcher(page());
		assertTrue(img.find());
		tap("kdjn://" + img.group(1)); // what the page's script makes of a tap on the picture
		// The viewer gets the tapped picture as full_image_url, along with a list of pictures that
		// includes it.
		Intent viewer = started(detail);
		assertEquals(FullImageActivity.class.getName(), className(viewer));
		assertEquals("http://" + img.group(1), viewer.getStringExtra("full_image_url"));
		assertTrue(viewer.getStringArrayListExtra("full_image_list").contains("http://" + img.group(1)));

		// An imageurl link shows the picture in a big overlay, and back hides the overlay again.
		tap("http://imageurl=http://" + img.group(1));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.forum_image_big).getVisibility());
		detail.onBackPressed();
		assertEquals(View.GONE, detail.findViewById(R.id.forum_image_big).getVisibility());

		tap("tip://tid=5001");
		assertEquals("5001", started(detail).getStringExtra("post_pid"));
		// Any other http link goes out through ACTION_VIEW.
		tap("http://example.com/rules");
		assertEquals(Intent.ACTION_VIEW, started(detail).getAction());
		detail.findViewById(R.id.img_top_back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void voteNeedsAChoiceThenCounts() throws Exception {
		login("tester", "123456");
		open("5002");
		// An empty choice gets a toast asking to pick an option.
		tap("vote://pollanswers=");
		assertEquals("请先选择一个选项！", ShadowToast.getTextOfLatestToast());
		tap(link("vote://pollanswers=2"));
		// The second option's count on the page becomes 6 votes after the vote.
		waitFor(() -> page().contains("深渊</a> (6票)"));
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bidNeedsAPriceThenRaisesIt() throws Exception {
		open("5003");
		tap(link("store://"));
		assertEquals(LoginActivity.class.getName(), className(started(detail)));
		login("kaze", "abcdef");
		tap(link("store://"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("电量", ((android.widget.TextView) dialog.findViewById(R.id.text_myUnit)).getText().toString());
		assertEquals("40", ((android.widget.TextView) dialog.findViewById(R.id.text_myBattery)).getText().toString());
		EditText price = dialog.findViewById(R.id.edit_myprice);
		assertEquals("110", price.getText().toString());
		// An empty price is refused with a toast; 120 is then accepted and the page's current
		// price becomes 120.
		price.setText("");
		dialog.findViewById(R.id.button_bid).performClick();
		assertEquals("出价不能为空！", ShadowToast.getTextOfLatestToast());
		price.setText("120");
		dialog.findViewById(R.id.button_bid).performClick();
		waitFor(() -> page().contains("当前价格 120"));
		assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineGivesRetryAndPullSaysSo() throws Exception {
		// Offline on open shows the retry text, and the retry image loads the post again once the
		// device is online.
		goOffline();
		open("5004");
		assertEquals(context.getString(R.string.net_error_retry_tips), text(detail, R.id.common_retry_tv));
		goOnline();
		detail.findViewById(R.id.common_retry_img).performClick();
		waitFor(() -> !detail.requesting);
		assertTrue(page().contains("刚入坑，求大佬指点。"));

		goOffline();
		// A pull down while offline shows the retry tip as a toast.
		pull(detail.refreshWebView, false);
		assertEquals(context.getString(R.string.net_error_retry_tips), ShadowToast.getTextOfLatestToast());
		goOnline();
		tap(link("http://type=nextPage"));
		// Clears the next-page script, which holds floor 7, so the page read after the reload does
		// not see it.
		ScriptRecordingWebView.scripts.setLength(0);
		pull(detail.refreshWebView, false);
		waitFor(() -> !detail.requesting);
		assertFalse(page().contains("7楼")); // back at the first page
	}
}
