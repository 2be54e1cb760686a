/*
 * Exercises the gift detail page end to end against the base class's server. It reads the
 * activity's fields giftDetail, resultDialog and moreGiftAdapter to know when loading is done.
 * open() blocks until giftDetail is set, and waitForResultDialog blocks until a dialog other than
 * the earlier one is showing, so a second draw is told apart from the first. Server state persists
 * across steps within a test: a reservation or claim made on one page shows up in a fresh
 * GiftStore query or a second open of the same gift.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One gift: its details, reserve, claim, lucky draw, the result dialog, more gifts and the game. */
public class GiftDetailTest extends StandInServerTestBase {

	/**
	 * A non-null giftDetail is the loaded signal; the views filled from it are read only after
	 * this returns.
	 */
	private GiftDetailActivity open(String giftId) throws Exception {
		GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class,
				GiftDetailActivity.newIntent(context, giftId)).setup().get();
		waitFor(() -> detail.giftDetail != null);
		return detail;
	}

	/**
	 * Reads a text view from the current result dialog, so resultDialog must already be set and
	 * contain that id.
	 */
	private static String dialogText(GiftDetailActivity detail, int id) {
		return ((TextView) detail.resultDialog.findViewById(id)).getText().toString();
	}

	/**
	 * before is null for the first dialog. For a redraw it is the old dialog, and requiring a
	 * different instance stops the wait from passing on the old one.
	 */
	private static void waitForResultDialog(GiftDetailActivity detail, Dialog before) throws Exception {
		waitFor(() -> detail.resultDialog != before && detail.resultDialog.isShowing());
	}

	@Test
	public void showsTheGiftWithItsStateButtonsAndMoreGifts() throws Exception {
		login("tester", "123456");
		// With gift 301 the claim and draw buttons show their ready labels and the reserve button
		// is hidden.
		GiftDetailActivity detail = open("301");
		assertTrue(shown(detail.findViewById(R.id.layout_main)));
		assertEquals("星海卡牌新手礼包", text(detail, R.id.gift_name_text));
		assertEquals("100%", text(detail, R.id.gift_left_text));
		assertEquals("价格： 免费", text(detail, R.id.gift_cost_text));
		assertEquals("2024-05-01 至 2030-12-31", text(detail, R.id.gift_start_time_text));
		assertEquals("每个账号限领一次", text(detail, R.id.gift_detail_get_text));
		assertTrue(text(detail, R.id.gift_detail_text).startsWith("金币x1000，体力x50"));
		assertEquals(detail.getString(R.string.gift_detail_in_present), text(detail, R.id.gift_state_btn_present));
		assertEquals(detail.getString(R.string.gift_detail_in_tao), text(detail, R.id.gift_state_btn_tao));
		assertFalse(shown(detail.findViewById(R.id.gift_state_btn_reserve)));
		// The more-gifts list loads on its own, so it gets a separate wait for its two rows.
		waitFor(() -> detail.moreGiftAdapter.getCount() == 2);
		assertEquals("星海卡牌节日礼包", row(detail.moreGiftAdapter, 1, R.id.game_gift_item_name));
		// The back image also arrives asynchronously; a non-null drawable shows it was set.
		waitFor(() -> ((ImageView) detail.findViewById(R.id.gift_detail_back_img)).getDrawable() != null);
	}

	@Test
	public void reservesAndCancels() throws Exception {
		login("tester", "123456");
		// For tester, gift 302 starts unreserved, so the button offers reservation.
		GiftDetailActivity detail = open("302");
		TextView reserve = detail.findViewById(R.id.gift_state_btn_reserve);
		assertEquals(detail.getString(R.string.gift_detail_in_reservation), reserve.getText().toString());
		reserve.performClick();
		waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(detail.getString(R.string.gift_detail_has_reserved), reserve.getText().toString());
		// After reserving, the stored field reads "0"; after cancelling, "1". Each time the button
		// label and the stored value are checked together.
		assertEquals("0", new GiftStore(context).getGiftDetail(detail.userId, detail.token, "302").getResult().getGiftReserved());
		reserve.performClick();
		waitFor(() -> "已取消预约".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(detail.getString(R.string.gift_detail_in_reservation), reserve.getText().toString());
		assertEquals("1", new GiftStore(context).getGiftDetail(detail.userId, detail.token, "302").getResult().getGiftReserved());
	}

	@Test
	public void reserveAsksForLoginWhenLoggedOutAndTheUsersStateShowsOnReturn() throws Exception {
		// The controller is kept so the page can be paused and resumed around the login, as when
		// returning from the login screen.
		ActivityController<GiftDetailActivity> page = Robolectric.buildActivity(GiftDetailActivity.class,
				GiftDetailActivity.newIntent(context, "302")).setup();
		GiftDetailActivity detail = page.get();
		waitFor(() -> detail.giftDetail != null);
		TextView reserve = detail.findViewById(R.id.gift_state_btn_reserve);
		// While logged out, reserve shows the login toast and starts LoginActivity instead of
		// reserving.
		reserve.performClick();
		assertEquals(detail.getString(R.string.login_to_retry), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());
		// The login happens between pause and resume, so the page must reload the user's state on
		// resume for the existing reservation to show.
		page.pause();
		login("kaze", "abcdef"); // kaze has reserved this gift
		page.resume();
		waitFor(() -> detail.getString(R.string.gift_detail_has_reserved).equals(reserve.getText().toString()));
	}

	@Test
	public void claimGivesTheCodeToCopyAndTheStockFalls() throws Exception {
		login("tester", "123456");
		GiftDetailActivity detail = open("303");
		TextView present = detail.findViewById(R.id.gift_state_btn_present);
		present.performClick();
		// null is passed because no result dialog has been shown yet.
		waitForResultDialog(detail, null);
		assertEquals(detail.getString(R.string.gift_present_success), dialogText(detail, R.id.dialog_gift_title));
		assertEquals("HJ-LIMIT-1", dialogText(detail, R.id.dialog_gift_number));
		assertEquals("8866", dialogText(detail, R.id.dialog_gift_password));
		// Copying puts the password on the clipboard and shows the copied toast.
		detail.resultDialog.findViewById(R.id.dialog_gift_copy_password).performClick();
		assertEquals("8866", clipboard());
		assertEquals(detail.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());
		// After a claim the button shows the claimed label and is not clickable, so this page
		// cannot claim twice.
		assertEquals(detail.getString(R.string.gift_detail_has_presented), present.getText().toString());
		assertFalse(present.isClickable());
		// On a claim dialog the retry button opens the personal gift list instead of claiming
		// again.
		detail.resultDialog.findViewById(R.id.dialog_gift_retry).performClick();
		assertEquals(PersonGiftListActivity.class.getName(), started(detail).getComponent().getClassName());

		// A second page for the same gift reads the stock from the server, now 0% left, and keeps
		// the claimed state.
		GiftDetailActivity again = open("303");
		assertEquals("0%", text(again, R.id.gift_left_text));
		assertEquals(detail.getString(R.string.gift_detail_has_presented), text(again, R.id.gift_state_btn_present));
		assertFalse(again.findViewById(R.id.gift_state_btn_present).isClickable());
	}

	@Test
	public void claimBeyondTheBatteryIsRefused() throws Exception {
		// Gift 308 costs 10 battery, and mori's balance is refused for it.
		login("mori", "mori99");
		GiftDetailActivity detail = open("308");
		assertEquals("价格： 10 电池", text(detail, R.id.gift_cost_text));
		detail.findViewById(R.id.gift_state_btn_present).performClick();
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// A refused claim leaves the button on its ready label.
		assertEquals(detail.getString(R.string.gift_detail_in_present), text(detail, R.id.gift_state_btn_present));
	}

	@Test
	public void luckyDrawGivesACodeAndDrawsAgain() throws Exception {
		// The lucky draw is tried without logging in.
		GiftDetailActivity detail = open("307");
		detail.findViewById(R.id.gift_state_btn_tao).performClick();
		waitForResultDialog(detail, null);
		assertEquals(detail.getString(R.string.gift_tao_success), dialogText(detail, R.id.dialog_gift_title));
		// The code must be FK-01 or FK-02, so either result passes; a drawn code shows no
		// password.
		assertTrue(dialogText(detail, R.id.dialog_gift_number).matches("FK-0[12]"));
		assertFalse(shown(detail.resultDialog.findViewById(R.id.dialog_gift_password)));
		// Kept so the next wait can demand a new dialog.
		Dialog first = detail.resultDialog;
		// On a draw dialog, retry draws again: the first dialog closes and a new one opens.
		first.findViewById(R.id.dialog_gift_retry).performClick();
		waitForResultDialog(detail, first);
		assertFalse(first.isShowing());
		// Copy number copies whatever code the second dialog shows.
		detail.resultDialog.findViewById(R.id.dialog_gift_copy_number).performClick();
		assertEquals(dialogText(detail, R.id.dialog_gift_number), clipboard());
	}

	@Test
	public void luckyDrawOfflineOnlySaysSo() throws Exception {
		GiftDetailActivity detail = open("307");
		// Going offline after the page loaded makes only the draw fail, and the network toast is
		// checked at once without a wait.
		goOffline();
		detail.findViewById(R.id.gift_state_btn_tao).performClick();
		assertEquals(detail.getString(R.string.net_error_retry_tips), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opensAMoreGiftAndTheGameHome() throws Exception {
		GiftDetailActivity detail = open("301");
		waitFor(() -> detail.moreGiftAdapter.getCount() == 2);
		((ListView) detail.findViewById(R.id.gift_more_list)).performItemClick(null, 0, 0);
		assertEquals("302", started(detail).getStringExtra("giftid"));
		// btn_gl opens the game home for the gift's game, "101".
		detail.findViewById(R.id.btn_gl).performClick();
		Intent game = started(detail);
		assertEquals(GameHomeActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("101", game.getStringExtra("gameid"));
	}
}
