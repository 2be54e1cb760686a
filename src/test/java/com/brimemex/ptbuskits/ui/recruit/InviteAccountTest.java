/*
 * Reaches the recruit boards from a game's home screen the way a user does. It pages the invite
 * board, applies through the invite and account forms, and checks that the new entry heads the
 * list and the total goes up by one. One helper fills either apply form. The logged-out case
 * checks both buttons of the login dialog and then, after logging in on the same screen, that an
 * empty form is refused.
 */
package com.brimemex.ptbuskits.ui.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.GameServiceBean;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The invite and account boards, opened as the user does: the 招募 cell of a game's home, with the
 * boards the server gives that game (星海卡牌: card and invite, 神域传说: card and account).
 */
public class InviteAccountTest extends StandInServerTestBase {

	/**
	 * The grid's cells come from the loaded service list, so the 招募 cell is found by name rather
	 * than by a fixed position.
	 */
	private RecruitActivity open(String gameId) throws Exception {
		GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, GameHomeActivity.createIntentFromId(context, gameId)).setup().get();
		GridView services = home.findViewById(R.id.grid_game_service);
		waitFor(() -> services.getCount() > 0);
		int i = 0;
		while (!"招募".equals(((GameServiceBean) services.getItemAtPosition(i)).getName())) {
			i++;
		}
		// Tapping that cell starts RecruitActivity, whose intent is taken from the home screen and
		// built into a new activity.
		tapRow(services, i);
		return Robolectric.buildActivity(RecruitActivity.class, started(home)).setup().get();
	}

	/** Fills the apply form (second server, an option) and sends it; the form closes on success. */
	private void apply(Activity apply, String roleId) throws Exception {
		// The option field shows only once the form has loaded, so filling starts after that.
		waitFor(() -> apply.findViewById(R.id.edit_apply_option).getVisibility() == View.VISIBLE);
		type(apply, R.id.edit_apply_user_id, roleId);
		click(apply, R.id.edit_apply_server);
		// Item 1 of the server dialog is the one later shown as 二区 深渊 on the new row.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		type(apply, R.id.edit_apply_option, "满级");
		click(apply, R.id.button_apply_confirm);
		// On success the form finishes itself, and the toast is checked after that.
		waitFor(apply::isFinishing);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invitesPageAndApplyingPutsTheNewOneFirst() throws Exception {
		login("kaze", "abcdef");
		RecruitActivity recruit = open("101");
		assertEquals("卡牌", text(recruit, R.id.btn_top_title_left));
		assertEquals("邀请码", text(recruit, R.id.btn_top_title_right));
		PullToRefreshListView list = recruit.findViewById(R.id.fragment_invite_lv);
		// The first page holds 5 of the 6 invites the counter reports. One load-more pull adds the
		// sixth, and a second pull only toasts the last-page message.
		waitFor(() -> adapter(list).getCount() == 5);
		assertEquals("当前共有：6", text(recruit, R.id.fragment_invite_count_tv));
		pull(list, true);
		waitFor(() -> adapter(list).getCount() == 6);
		pull(list, true);
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

		click(recruit, R.id.button_invite_apply);
		InviteApplyActivity apply = Robolectric.buildActivity(InviteApplyActivity.class, started(recruit)).setup().get();
		android.widget.EditText option = apply.findViewById(R.id.edit_apply_option);
		// The hint arrives with the form's loaded data, so it is awaited before being compared.
		waitFor(() -> option.getHint() != null);
		assertEquals("请选择邀请奖励", option.getHint().toString());
		apply(apply, "6660001");
		// After the form closes, the board reloads without any action: the total becomes 7 and the
		// new invite is row 0 with the chosen server.
		waitFor(() -> text(recruit, R.id.fragment_invite_count_tv).equals("当前共有：7"));
		assertEquals("6660001", row(adapter(list), 0, R.id.text_invite_id));
		assertEquals("二区 深渊", row(adapter(list), 0, R.id.text_invite_server));
	}

	@Test
	public void theAccountBoardListsAccountsAndApplyingAddsOne() throws Exception {
		login("kaze", "abcdef");
		// Game 116 has card and account boards, so the right button reads 账号 and the account list
		// and its apply button are used.
		RecruitActivity recruit = open("116");
		assertEquals("账号", text(recruit, R.id.btn_top_title_right));
		PullToRefreshListView list = recruit.findViewById(R.id.fragment_account_lv);
		waitFor(() -> adapter(list).getCount() == 5);
		assertEquals("当前共有：6", text(recruit, R.id.fragment_account_count_tv));
		click(recruit, R.id.button_account_apply);
		// The same helper fills the account form, which has the same id, server and option fields.
		apply(Robolectric.buildActivity(AccountApplyActivity.class, started(recruit)).setup().get(), "7770001");
		waitFor(() -> text(recruit, R.id.fragment_account_count_tv).equals("当前共有：7"));
		assertEquals("7770001", row(adapter(list), 0, R.id.text_account_id));
	}

	@Test
	public void loggedOutApplyAsksForLoginAndAnEmptyFieldIsRefused() throws Exception {
		RecruitActivity recruit = open("101");
		// Switching to the right tab puts the pager on page 1, where the invite apply button is.
		click(recruit, R.id.btn_top_title_right);
		assertEquals(1, recruit.viewPager.getCurrentItem());
		click(recruit, R.id.button_invite_apply);
		// Without a session, applying shows a dialog instead of the form. Cancel only closes it,
		// and confirm on a second attempt starts LoginActivity.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		click(recruit, R.id.button_invite_apply);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_dialog_confirm).performClick();
		assertEquals(LoginActivity.class.getName(), started(recruit).getComponent().getClassName());

		// Logging in while the board stays open is enough: the next tap opens the form without
		// rebuilding the board.
		login("kaze", "abcdef");
		click(recruit, R.id.button_invite_apply);
		InviteApplyActivity apply = Robolectric.buildActivity(InviteApplyActivity.class, started(recruit)).setup().get();
		waitFor(() -> apply.findViewById(R.id.edit_apply_option).getVisibility() == View.VISIBLE);
		// Confirming with nothing typed is refused with a toast, before any request.
		click(apply, R.id.button_apply_confirm);
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
	}
}
