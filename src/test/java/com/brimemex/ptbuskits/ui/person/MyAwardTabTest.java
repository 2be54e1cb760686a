/*
 * Logs in, opens the awards-and-gifts tab screen, and works its two lists. The awards list is
 * paged to its end and a row opens its detail. The gifts list copies a claimed code and opens the
 * gift. An offline pull-down toasts the network error and keeps the rows already shown.
 */
package com.brimemex.ptbuskits.ui.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.gift.GiftDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyAwardTabTest extends StandInServerTestBase {

	/**
	 * The login comes first so the screen is built with a session, and the account chosen decides
	 * which awards and gifts come back.
	 */
	private MyAwardTabActivity open(String name, String password) throws Exception {
		login(name, password);
		return Robolectric.buildActivity(MyAwardTabActivity.class, MyAwardTabActivity.newIntent(context)).setup().get();
	}

	@Test
	public void awardsTabPagesToTheLastAndOpensTheDetail() throws Exception {
		MyAwardTabActivity activity = open("tester", "123456");
		// Tapping the award tab moves the pager to page 1; the gifts list is used by the other
		// tests without any tab tap.
		activity.findViewById(R.id.award_layout).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.my_award_viewpager)).getCurrentItem());
		PullToRefreshListView pullList = activity.findViewById(R.id.person_game_award_list);
		final ListView list = pullList.getRefreshableView();
		// The count of the refreshable ListView includes the pull-to-refresh header and footer, so
		// only a count above 2 means data rows have arrived.
		waitFor(() -> list.getCount() > 2);
		pull(pullList, true);
		// One load-more pull brings the count to 8, and a second pull finds no further page and
		// only toasts.
		waitFor(() -> list.getCount() == 8);
		assertEquals(8, list.getCount());
		pull(pullList, true);
		assertEquals(context.getString(R.string.is_last_page), ShadowToast.getTextOfLatestToast());
		// The title is read before the click so it can be compared with the detail screen;
		// position 1 is the first data row, after the header.
		String title = row(list.getAdapter(), 1, R.id.award_title_tv);
		list.performItemClick(null, 1, 0);
		Intent next = started(activity);
		MyAwardDetailActivity detail = Robolectric.buildActivity(MyAwardDetailActivity.class, next).setup().get();
		assertEquals(title, text(detail, R.id.award_detal_title_tv));
	}

	@Test
	public void giftsTabShowsTheClaimedCodeToCopy() throws Exception {
		MyAwardTabActivity activity = open("kaze", "abcdef");
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.person_game_gift_list)).getRefreshableView();
		waitFor(() -> list.getCount() > 2);
		// Position 1 is the first data row here too, and its code is HJ-Y-1.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.person_gift_number_copy).performClick();
		assertEquals("HJ-Y-1", clipboard());
		assertEquals(context.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 1, 0);
		assertEquals(GiftDetailActivity.class.getName(), started(activity).getComponent().getClassName());
	}

	@Test
	public void offlinePullDownOnlyToasts() throws Exception {
		MyAwardTabActivity activity = open("kaze", "abcdef");
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.person_game_gift_list)).getRefreshableView();
		waitFor(() -> list.getCount() > 2);
		int rows = list.getCount();
		goOffline();
		// Offline, the pull-down refresh only toasts. Idling the main looper lets any pending list
		// update run before the row count is compared, which shows nothing was cleared.
		pull((PullToRefreshListView) activity.findViewById(R.id.person_game_gift_list), false);
		assertEquals(context.getString(R.string.net_error_retry_tips), ShadowToast.getTextOfLatestToast());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(rows, list.getCount());
	}
}
