/*
 * Opens the activities list and the subjects grid directly and checks how they load, page and open
 * items. open() starts the screen from a plain host activity so the intent built by the screen's
 * own createIntent is used, then builds the target activity from that started intent. The
 * activities list shows a status per row, pages from five rows to six, then toasts the last page.
 * Its rows open either GameActActivity or a web page whose URL carries notlogin=1 when logged out,
 * and the user id and token once logged in. The subjects grid pages the same way and opens a
 * subject page.
 */
package com.brimemex.ptbuskits.ui;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.game.GameActActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The activities list and the subjects grid the game tab's two header buttons open. */
public class HallListsTest extends StandInServerTestBase {

	/**
	 * Only these two screens are handled: any class other than HomeActListActivity gets
	 * HomeSubjectActivity's intent.
	 */
	private <T extends Activity> T open(Class<T> screen) {
		Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
		tab.startActivity(screen == HomeActListActivity.class ? HomeActListActivity.createIntent(tab) : HomeSubjectActivity.createIntent(tab));
		return Robolectric.buildActivity(screen, started(tab)).setup().get();
	}

	/**
	 * Clicks the row at index past the header views and gives the url extra of the screen that
	 * click starts.
	 */
	private static String openRow(HomeActListActivity acts, int index) {
		ListView list = acts.listView.getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount() + index, 0);
		return started(acts).getStringExtra("url");
	}

	@Test
	public void activitiesShowStatusAndPages() throws Exception {
		HomeActListActivity acts = open(HomeActListActivity.class);
		assertEquals("活动", text(acts, R.id.text_top_title));
		waitFor(() -> adapter(acts.listView).getCount() == 5);
		assertEquals("夏日签到送好礼", row(adapter(acts.listView), 0, R.id.tv_act_name));
		// The status strings keep a leading space, as the adapter writes them.
		assertEquals(" 进行中", row(adapter(acts.listView), 0, R.id.tv_act_status));
		assertEquals(" 准备开始", row(adapter(acts.listView), 2, R.id.tv_act_status));
		pull(acts.listView, true);
		waitFor(() -> adapter(acts.listView).getCount() == 6);
		pull(acts.listView, true);
		assertEquals(acts.getString(R.string.is_last_page), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activityOpensItsScreenOrPageWithTheUserWhenLoggedIn() throws Exception {
		HomeActListActivity acts = open(HomeActListActivity.class);
		waitFor(() -> adapter(acts.listView).getCount() == 5);
		ListView list = acts.listView.getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals(GameActActivity.class.getName(), started(acts).getComponent().getClassName());
		assertTrue(openRow(acts, 3).endsWith("/page/activity/4"));
		// Row 1 opens a page that needs a user; logged out, its URL ends with notlogin=1.
		assertTrue(openRow(acts, 1).endsWith("/page/activity/2?notlogin=1"));
		login("tester", "123456");
		String url = openRow(acts, 1);
		// The user id may sit inside the query, followed by &, or at its very end, so both forms
		// are accepted.
		assertTrue(url.contains("user_id=" + UserSession.getInstance(context).loadUser().getUserId() + "&")
				|| url.endsWith("user_id=" + UserSession.getInstance(context).loadUser().getUserId()));
		assertTrue(url.contains("token=" + UserSession.getInstance(context).loadUser().getToken()));
	}

	@Test
	public void offlineActivitiesShowRetryAndTheRetryLoads() throws Exception {
		goOffline();
		HomeActListActivity acts = open(HomeActListActivity.class);
		waitFor(() -> shown(acts.findViewById(R.id.common_retry_layout)));
		goOnline();
		acts.findViewById(R.id.common_retry_img).performClick();
		waitFor(() -> adapter(acts.listView).getCount() == 5);
	}

	@Test
	public void subjectsGridPagesAndOpensASubject() throws Exception {
		HomeSubjectActivity subjects = open(HomeSubjectActivity.class);
		assertEquals("专题", text(subjects, R.id.text_top_title));
		GridView grid = subjects.gridView.getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() == 5);
		assertEquals("卡牌游戏专题", row(grid.getAdapter(), 0, R.id.tv_sub_name));
		pull(subjects.gridView, true);
		waitFor(() -> grid.getAdapter().getCount() == 6);
		pull(subjects.gridView, true);
		assertEquals(subjects.getString(R.string.is_last_page), ShadowToast.getTextOfLatestToast());
		// The grid has no header views, so position 5 is the sixth subject, the one the second
		// page added.
		grid.performItemClick(null, 5, 0);
		assertTrue(started(subjects).getStringExtra("url").endsWith("/page/subject/sj6"));
	}
}
