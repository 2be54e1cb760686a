/*
 * Covers the personal lists. Notices page to their end and open the post they refer to. The user's
 * posts list and open one. The posts and collections screens show their note in the retry layout
 * when offline or empty.
 */
package com.brimemex.ptbuskits.ui.person;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.forum.PostDetailActivity;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PersonListsTest extends StandInServerTestBase {

	@Test
	public void noticesPageUntilTheLastAndOpenTheirPost() throws Exception {
		login("tester", "123456");
		PersonNoticeListActivity activity = Robolectric.buildActivity(PersonNoticeListActivity.class,
				new Intent(context, PersonNoticeListActivity.class)).setup().get();
		PullToRefreshListView pullList = activity.findViewById(R.id.notice_list);
		final ListView list = pullList.getRefreshableView();
		// Counts above 2 skip the pull-to-refresh header and footer rows, and position 1 is then
		// the first notice.
		waitFor(() -> list.getCount() > 2);
		assertEquals("kaze回复了我", row(list.getAdapter(), 1, R.id.user_name));
		// The first notice's row shows who replied and how many identical notices were folded into
		// it, here 0.
		assertEquals("还有0个相同通知被忽略", row(list.getAdapter(), 1, R.id.reply_num));
		pull(pullList, true);
		// One load-more pull brings the list to 8, and the next pull finds nothing more and
		// toasts.
		waitFor(() -> list.getCount() == 8);
		assertEquals(8, list.getCount());
		pull(pullList, true);
		assertEquals("当前已经是最后一页", ShadowToast.getTextOfLatestToast());
		// A notice opens the post it refers to, passing that post's id in "post_pid".
		list.performItemClick(null, 1, 0);
		Intent post = started(activity);
		assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("5004", post.getStringExtra("post_pid"));
	}

	@Test
	public void myPostsListAndOpenOne() throws Exception {
		login("tester", "123456");
		// All three newIntent arguments are empty, and the list still loads for the logged-in
		// user.
		PersonPostsListActivity activity = Robolectric.buildActivity(PersonPostsListActivity.class,
				PersonPostsListActivity.newIntent(context, "", "", "")).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.myposts_list)).getRefreshableView();
		waitFor(() -> list.getCount() > 2);
		assertEquals("幻境远征开服体验", row(list.getAdapter(), 1, R.id.text_myposts_title));
		list.performItemClick(null, 1, 0);
		Intent post = started(activity);
		assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("5009", post.getStringExtra("post_pid"));
	}

	@Test
	public void offlinePostsShowTheRetryNote() throws Exception {
		login("tester", "123456");
		// Going offline before the screen is built makes the first load fail, so the retry layout
		// shows the network message instead of a list.
		goOffline();
		PersonPostsListActivity activity = Robolectric.buildActivity(PersonPostsListActivity.class,
				PersonPostsListActivity.newIntent(context, "", "", "")).setup().get();
		waitFor(() -> activity.findViewById(R.id.common_retry_layout).getVisibility() == View.VISIBLE);
		assertEquals(context.getString(R.string.net_error_retry_tips), text(activity, R.id.common_retry_tv));
	}

	@Test
	public void noCollectionsShowTheEmptyNote() throws Exception {
		// With no login and a null argument, the screen has no collections to show and puts
		// collect_no_content in the retry layout.
		PersonCollectionsListActivity activity = Robolectric.buildActivity(PersonCollectionsListActivity.class,
				PersonCollectionsListActivity.newIntent(context, null)).setup().get();
		waitFor(() -> activity.findViewById(R.id.common_retry_layout).getVisibility() == View.VISIBLE);
		assertEquals(context.getString(R.string.collect_no_content), text(activity, R.id.common_retry_tv));
	}
}
