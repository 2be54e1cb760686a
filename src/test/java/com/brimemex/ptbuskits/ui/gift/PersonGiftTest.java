/*
 * Drives the claimed-gifts list the way a user reaches it. A gift detail screen loads, its
 * top-right button starts the list, and the intent it started is built into a new list activity.
 * One test claims a gift first, so the list has a row to open. The other runs logged out, where
 * the same button sends the user to login instead.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;
import android.widget.FrameLayout;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** My gifts, opened from a gift's top-right: the claimed codes to copy, rows that open the gift. */
public class PersonGiftTest extends StandInServerTestBase {

	private GiftDetailActivity openDetail() throws Exception {
		GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class,
				GiftDetailActivity.newIntent(context, "304")).setup().get();
		// The detail loads asynchronously, so the button is tapped only after giftDetail is set
		// and its handler sees the loaded gift.
		waitFor(() -> detail.giftDetail != null);
		detail.findViewById(R.id.img_top_right).performClick();
		return detail;
	}

	@Test
	public void listsTheClaimedCodesToCopyAndOpensTheGift() throws Exception {
		UserInfo kaze = login("kaze", "abcdef");
		// Claiming gift 305 before the list opens makes it one of the three rows, and the row
		// tapped at the end to check the "giftid" extra.
		new GiftStore(context).takeGift(kaze.getUserId(), kaze.getUserName(), kaze.getToken(), "305");
		PersonGiftListActivity mine = Robolectric.buildActivity(PersonGiftListActivity.class,
				started(openDetail())).setup().get();
		waitFor(() -> mine.adapter.getCount() == 3);
		assertEquals("HJ-Y-1", row(mine.adapter, 0, R.id.person_gift_item_number));
		// Row 0 carries a code but no password, so its password block is hidden rather than shown
		// empty.
		assertEquals(View.GONE, mine.adapter.getView(0, null, new FrameLayout(context)).findViewById(R.id.person_gift_password_layout).getVisibility());
		View second = mine.adapter.getView(1, null, new FrameLayout(context));
		assertEquals("龙骑纪元VIP礼包", row(mine.adapter, 1, R.id.person_gift_item_name));
		assertEquals("1111", row(mine.adapter, 1, R.id.person_gift_item_password));
		// Each copy button puts its own field on the clipboard, so the code and the password of
		// the same row are checked in turn, and both share the copied toast.
		second.findViewById(R.id.person_gift_number_copy).performClick();
		assertEquals("LQ-V1", clipboard());
		second.findViewById(R.id.person_gift_password_copy).performClick();
		assertEquals("1111", clipboard());
		assertEquals(mine.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());

		// All three rows fit on one page, so the load-more pull fetches nothing and only toasts
		// the last-page message.
		pull(mine.giftListView, true);
		assertEquals(mine.getString(R.string.is_last_page), ShadowToast.getTextOfLatestToast());
		mine.giftListView.getRefreshableView().performItemClick(null, 2, 0);
		assertEquals("305", started(mine).getStringExtra("giftid"));
	}

	@Test
	public void asksForLoginWhenLoggedOut() throws Exception {
		// No one is logged in here, so the top-right tap toasts the login hint and starts
		// LoginActivity instead of the gifts list.
		GiftDetailActivity detail = openDetail();
		assertEquals(detail.getString(R.string.my_gift_login_info), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());
	}
}
