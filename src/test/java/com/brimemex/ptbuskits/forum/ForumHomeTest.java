/*
 * Drives the forum tab of MainTabActivity against the server set up by StandInServerTestBase,
 * which also supplies the waitFor, text, row, started, pull and network-switch helpers. Each test
 * opens the tab and waits for the fragment's forumAdapter to appear after the asynchronous load.
 * It then reads rows straight from the adapters and fires clicks or touch events. Intents the
 * activity starts are read back one at a time through started.
 */
package com.brimemex.ptbuskits.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.ForumStore;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The forum tab: ad header, categories that fold, a forum opened; offline gives the retry view. */
public class ForumHomeTest extends StandInServerTestBase {

	private MainTabActivity main;

	/**
	 * setup takes the activity through resume so the tab click is handled; the fragment is then
	 * looked up by the tag MainTabActivity uses.
	 */
	private HomeForumFragment openTab() {
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.forum_btn).performClick();
		return (HomeForumFragment) main.getSupportFragmentManager().findFragmentByTag(MainTabActivity.FORUM_FRAGMENT_TAG);
	}

	/**
	 * A null convertView makes the adapter inflate a fresh child view, whose GridView holds that
	 * group's forums.
	 */
	private GridView grid(ExpandableListView list, int group) {
		return (GridView) list.getExpandableListAdapter().getChildView(group, 0, true, null, list).findViewById(R.id.GridView_toolbar);
	}

	@Test
	public void tabShowsAdAndCategoriesThatFoldAndOpensAForum() throws Exception {
		final HomeForumFragment fragment = openTab();
		waitFor(() -> fragment.forumAdapter != null);
		ExListView list = fragment.getView().findViewById(R.id.home_ListView);
		assertEquals("游戏专区", text(list.getExpandableListAdapter().getGroupView(0, true, null, list), R.id.group_title));
		GridView forums = grid(list, 0);
		assertEquals("星海卡牌", row(forums.getAdapter(), 0, R.id.forum_title));
		assertEquals("今日: 2", row(forums.getAdapter(), 0, R.id.forum_count));
		assertEquals("幻境远征", row(forums.getAdapter(), 1, R.id.forum_title));

		fragment.getView().findViewById(R.id.advertisement_image).performClick();
		Intent ad = started(main);
		assertEquals(Intent.ACTION_VIEW, ad.getAction());
		assertTrue(ad.getDataString().endsWith("/page/ad/ad2"));

		// performItemClick takes a flat list position, so group 0 is converted through its packed
		// position; the group starts expanded, so the first click folds it.
		int group = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0));
		list.performItemClick(null, group, 0);
		assertFalse(list.isGroupExpanded(0));
		list.performItemClick(null, group, 0);
		assertTrue(list.isGroupExpanded(0));

		// With two forums in the row, position 2 falls on padding, and started returning null
		// shows that the click was ignored.
		forums.performItemClick(null, 2, 2); // the blank cell that pads the row
		assertNull(started(main));
		// Two taps in a row: only the first starts ForumListActivity, with forum 11's id and name
		// as extras.
		forums.performItemClick(null, 0, 0);
		forums.performItemClick(null, 1, 1);
		Intent forum = started(main);
		assertEquals(ForumListActivity.class.getName(), forum.getComponent().getClassName());
		assertEquals("11", forum.getStringExtra("fId"));
		assertEquals("星海卡牌", forum.getStringExtra("GameName"));
		assertNull(started(main)); // the second tap waits until the tab is back
	}

	@Test
	public void pullDownReloadsTheCounts() throws Exception {
		final HomeForumFragment fragment = openTab();
		waitFor(() -> fragment.forumAdapter != null);
		final ExListView list = fragment.getView().findViewById(R.id.home_ListView);
		assertEquals("今日: 1", row(grid(list, 1).getAdapter(), 0, R.id.forum_count));
		// A post in forum 13, made through the store and not through the screen, should lift group
		// 1's count for today from 1 to 2 once the list is refreshed.
		new ForumStore(context).sendPost("13", "0", "周末", "一起开黑", "", login("tester", "123456").getToken());
		long t = SystemClock.uptimeMillis();
		// A drag at the top of the list from y 60 down to 600, in steps of 40, triggers the
		// pull-to-refresh reload.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 60, 0));
		for (int y = 80; y <= 600; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 600, 0));
		waitFor(() -> row(grid(list, 1).getAdapter(), 0, R.id.forum_count).equals("今日: 2"));
	}

	@Test
	public void offlineShowsRetryThatLoadsOnceOnline() throws Exception {
		// Going offline before the tab opens makes the first load fail, so the retry layout shows
		// instead of the adapter.
		goOffline();
		final HomeForumFragment fragment = openTab();
		final View retry = fragment.getView().findViewById(R.id.common_retry_layout);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		goOnline();
		fragment.getView().findViewById(R.id.common_retry_img).performClick();
		waitFor(() -> fragment.forumAdapter != null);
		assertEquals(2, fragment.forumAdapter.getGroupCount());
	}
}
