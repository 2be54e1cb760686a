/*
 * Opens ForumListActivity for forums on the test server and checks its list of posts. open builds
 * the activity from newIntent and waits until either rows arrive or the retry layout shows, so the
 * same helper serves both online and offline tests. Pages are loaded by simulated pulls. Results
 * passed back from PostDetailActivity are fed in with Robolectric's receiveResult.
 */
package com.brimemex.ptbuskits.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.ForumStore;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A forum's post list: pinned posts, pages, pulls, the pinned toggle, publish, and a post opened and replied to. */
public class ForumListTest extends StandInServerTestBase {

	private ForumListActivity open(String fid) throws Exception {
		final ForumListActivity list = Robolectric.buildActivity(ForumListActivity.class,
				ForumListActivity.newIntent(context, fid, "星海卡牌", false)).setup().get();
		// Waiting on either outcome keeps open from blocking until timeout when the load fails.
		waitFor(() -> list.adapter.getCount() > 0 || list.findViewById(R.id.common_retry_layout).getVisibility() == View.VISIBLE);
		return list;
	}

	@Test
	public void pinnedPostsThenPagesOfPostsPulledUpAndDown() throws Exception {
		final ForumListActivity list = open("11");
		assertEquals("星海卡牌", text(list, R.id.text_top_title));
		// Row 0 is the pinned post and the rows after it are ordinary posts; page 1 holds six
		// rows, one pinned and five regular.
		assertEquals("【公告】版规与发帖须知", row(list.adapter, 0, R.id.tv_title));
		assertEquals("新人求带，有什么要注意的？", row(list.adapter, 1, R.id.tv_title));
		assertEquals("tester", row(list.adapter, 1, R.id.tv_author));
		assertEquals("1/2", text(list, R.id.forum_lis_page));

		pull(list.refreshList, true);
		waitFor(() -> text(list, R.id.forum_lis_page).equals("2/2"));
		// Pulling up appends page 2 to page 1: 6 rows plus 2 gives 8.
		assertEquals(8, list.adapter.getCount());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.refreshList.getMode()); // last page: no more pulling up

		pull(list.refreshList, false);
		waitFor(() -> text(list, R.id.forum_lis_page).equals("1/2"));
		// Pulling down reloads page 1 and replaces the list, bringing it back to 6 rows.
		assertEquals(6, list.adapter.getCount());

		pull(list.refreshList, true);
		waitFor(() -> text(list, R.id.forum_lis_page).equals("2/2"));
		list.bottomRefreshIcon.performClick(); // the refresh icon at the bottom spins until the first page is back
		assertNotNull(list.bottomRefreshIcon.getAnimation());
		waitFor(() -> text(list, R.id.forum_lis_page).equals("1/2"));
		assertNull(list.bottomRefreshIcon.getAnimation());
	}

	@Test
	public void backLeavesAndFloatingModeClosesEverything() throws Exception {
		ForumListActivity list = open("11");
		list.findViewById(R.id.img_top_back).performClick();
		assertTrue(list.isFinishing());
		// Here the last argument of newIntent is true, which hides the back button and makes the
		// close text finish the other open list screens as well.
		ForumListActivity floating = Robolectric.buildActivity(ForumListActivity.class,
				ForumListActivity.newIntent(context, "11", "星海卡牌", true)).setup().get();
		ForumListActivity other = open("12");
		assertEquals(View.GONE, floating.findViewById(R.id.img_top_back).getVisibility());
		floating.findViewById(R.id.text_close).performClick();
		assertTrue(floating.isFinishing() && other.isFinishing());
	}

	@Test
	public void pinnedPostsFoldAndStayFolded() throws Exception {
		ForumListActivity list = open("11");
		list.findViewById(R.id.forum_top_post).performClick();
		// Folding hides the one pinned post, taking the list from 6 rows to 5, and a new screen
		// for the same forum opens already folded.
		assertEquals(5, list.adapter.getCount());
		assertEquals("新人求带，有什么要注意的？", row(list.adapter, 0, R.id.tv_title));
		assertTrue(text(list, R.id.forum_top_post).contains("展开置顶帖"));
		list = open("11"); // remembered
		assertEquals(5, list.adapter.getCount());
		list.findViewById(R.id.forum_top_post).performClick();
		assertEquals("【公告】版规与发帖须知", row(list.adapter, 0, R.id.tv_title));
	}

	@Test
	public void forumWithoutPinnedPostsSaysSo() throws Exception {
		// Forum 12 has no pinned posts, so the toggle only shows a toast.
		ForumListActivity list = open("12");
		list.findViewById(R.id.forum_top_post).performClick();
		assertEquals("暂无置顶帖", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineShowsTheReasonToRetry() throws Exception {
		goOffline();
		ForumListActivity list = open("11");
		assertEquals(context.getString(R.string.net_error_retry_tips), text(list, R.id.common_retry_tv));
	}

	@Test
	public void publishAsksForLoginFirst() throws Exception {
		ForumListActivity list = open("11");
		// The publish button checks login first: logged out it starts LoginActivity, and logged in
		// it starts PublishPostActivity carrying the forum id.
		list.findViewById(R.id.text_top_right).performClick();
		assertEquals(LoginActivity.class.getName(), started(list).getComponent().getClassName());
		login("tester", "123456");
		list.findViewById(R.id.text_top_right).performClick();
		Intent publish = started(list);
		assertEquals(PublishPostActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals("11", publish.getStringExtra("fid"));
	}

	@Test
	public void postOpenedAndRepliedToShowsTheNewReplyCount() throws Exception {
		ForumListActivity list = open("11");
		ListView rows = list.refreshList.getRefreshableView();
		// ListView positions count header views, so the header count is added to reach adapter row
		// 1, which is post 5004.
		rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 1);
		Intent opened = started(list);
		assertEquals("5004", opened.getStringExtra("post_pid"));

		final PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, opened).setup().get();
		waitFor(() -> detail.rightText.isClickable());
		UserInfo tester = login("tester", "123456");
		detail.rightText.performClick();
		Intent reply = started(detail);
		// The reply is sent through the store directly. The reply screen's result is then handed
		// to the detail screen, which reloads the post until its reply count reads 7.
		new ForumStore(context).sendReply("5004", "新人求带，有什么要注意的？", "我来", "", "", tester.getToken());
		shadowOf(detail).receiveResult(reply, 12, new Intent());
		waitFor(() -> "7".equals(detail.post.getReply()));
		detail.finish();

		// The detail screen's own result code and intent go back to the list, which then shows the
		// new count in row 1.
		shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals("7", row(list.adapter, 1, R.id.tv_reply));
	}
}
