/*
 * Opens a card's comrades screen from the float's recruit grid and checks paging, copying a
 * comrade id, and applying. The apply form is started for a result. Once the form is done, the
 * test hands RESULT_OK back to the comrades screen, which reloads, puts the new comrade first and
 * updates the count on its header and on the card in the grid underneath. Logged out, applying
 * goes through the login dialog, and an incomplete form is refused.
 */
package com.brimemex.ptbuskits.ui.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A card's comrades: paging, copying an id, applying. */
public class RecruitFriendTest extends StandInServerTestBase {
	/**
	 * Kept from openCard so a test can look back at the card grid after the comrades screen has
	 * changed its count.
	 */
	private RecruitActivity recruit;

	/** Opens the float's recruit screen and taps the card at this grid position. */
	private RecruitFriendActivity openCard(int position) throws Exception {
		recruit = Robolectric.buildActivity(RecruitActivity.class, RecruitActivity.createIntent(context, "101", "星海卡牌", true)).setup().get();
		GridView grid = ((PullToRefreshGridView) recruit.findViewById(R.id.refresh_grid_recruit_card)).getRefreshableView();
		waitFor(() -> grid.getCount() == 3);
		// The position is also passed as the item id; the grid holds the 3 cards of game 101, so
		// only 0 to 2 are valid.
		grid.performItemClick(null, position, position);
		return Robolectric.buildActivity(RecruitFriendActivity.class, started(recruit)).setup().get();
	}

	private ListAdapter comrades(RecruitFriendActivity friends) {
		return adapter((PullToRefreshListView) friends.findViewById(R.id.refresh_list_recruit_friend));
	}

	@Test
	public void comradesComeByPagesAndARowCopiesItsId() throws Exception {
		RecruitFriendActivity friends = openCard(0);
		assertEquals("星辰龙骑", text(friends, R.id.text_recruit_card_name));
		// The first page brings 20 of the card's 22 comrades, and the page label is split over two
		// views, joined here as 1/2.
		waitFor(() -> comrades(friends).getCount() == 20);
		assertEquals("已招募22人", text(friends, R.id.text_recruit_card_num));
		assertEquals("1/2", text(friends, R.id.text_recruit_cur_page) + text(friends, R.id.text_recruit_total));
		PullToRefreshListView list = friends.findViewById(R.id.refresh_list_recruit_friend);
		// One load-more pull adds the last 2 (20 + 2 = 22) and moves to page 2, and a further pull
		// only toasts that there is no more data.
		pull(list, true);
		waitFor(() -> comrades(friends).getCount() == 22);
		assertEquals("2/", text(friends, R.id.text_recruit_cur_page));
		pull(list, true);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		// Row 0's copy button puts that comrade's id on the clipboard and toasts.
		comrades(friends).getView(0, null, list).findViewById(R.id.button_recruit_copy).performClick();
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());
		assertEquals("2001000", clipboard());
	}

	@Test
	public void applyingAddsTheComradeFirstAndCountsItOnTheCard() throws Exception {
		login("kaze", "abcdef");
		RecruitFriendActivity friends = openCard(1);
		// Card 1 starts with 2 comrades, so after applying the count must be 3.
		waitFor(() -> comrades(friends).getCount() == 2);
		click(friends, R.id.button_recruit_apply);
		// The form is started for a result with request code 4, and the same intent is needed
		// later to deliver the result.
		ShadowActivity.IntentForResult opened = shadowOf(friends).getNextStartedActivityForResult();
		assertEquals(4, opened.requestCode);
		ComradeApplyActivity apply = Robolectric.buildActivity(ComradeApplyActivity.class, opened.intent).setup().get();
		EditText level = apply.findViewById(R.id.edit_apply_level);
		// The level field appears only once the form has loaded.
		waitFor(() -> level.getVisibility() == View.VISIBLE);
		assertEquals("等级", level.getHint().toString());
		type(apply, R.id.edit_apply_user_id, "5550001");
		click(apply, R.id.edit_apply_server);
		// Picking dialog item 1 fills the server field with 二区 深渊.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("二区 深渊", text(apply, R.id.edit_apply_server));
		type(apply, R.id.edit_apply_level, "40");
		// Every field is filled, since a form with one left empty is refused, as the last test
		// shows.
		type(apply, R.id.edit_apply_eggs, "3");
		type(apply, R.id.edit_apply_skill_CD, "4");
		click(apply, R.id.button_apply_confirm);
		waitFor(apply::isFinishing);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

		// The comrades screen reloads after this RESULT_OK, which carries no data.
		shadowOf(friends).receiveResult(opened.intent, Activity.RESULT_OK, null);
		waitFor(() -> comrades(friends).getCount() == 3);
		assertEquals("5550001", row(comrades(friends), 0, R.id.text_recruit_usr_name));
		assertEquals("已招募3人", text(friends, R.id.text_recruit_card_num));
		// Card 1 in the recruit screen's grid now reads 3, so the new count reaches the earlier
		// screen as well.
		GridView grid = ((PullToRefreshGridView) recruit.findViewById(R.id.refresh_grid_recruit_card)).getRefreshableView();
		assertEquals("3人", row(grid.getAdapter(), 1, R.id.text_recruit_num));
	}

	@Test
	public void loggedOutApplyAsksForLoginAnEmptyFieldIsRefusedAndAnEmptyCardSaysSo() throws Exception {
		// Card 2 has no comrades, so the empty image shows instead of a list.
		RecruitFriendActivity friends = openCard(2);
		waitFor(() -> friends.findViewById(R.id.image_no_recruits).getVisibility() == View.VISIBLE);
		// Without a session, the apply button shows the login dialog, and confirming starts
		// LoginActivity.
		click(friends, R.id.button_recruit_apply);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button_dialog_confirm).performClick();
		assertEquals(LoginActivity.class.getName(), started(friends).getComponent().getClassName());

		// After logging in, the same screen opens the form, and a form with only the id typed is
		// refused.
		login("kaze", "abcdef");
		click(friends, R.id.button_recruit_apply);
		ComradeApplyActivity apply = Robolectric.buildActivity(ComradeApplyActivity.class, started(friends)).setup().get();
		waitFor(() -> apply.findViewById(R.id.edit_apply_level).getVisibility() == View.VISIBLE);
		type(apply, R.id.edit_apply_user_id, "5550002");
		click(apply, R.id.button_apply_confirm);
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
	}
}
