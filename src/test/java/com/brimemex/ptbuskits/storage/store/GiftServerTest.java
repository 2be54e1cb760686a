/*
 * Walks GiftStore through the StandInServer's gift flows: reserving and unreserving, claiming a
 * limited code, the lucky draw and paged lists. The server keeps reservations and handed-out codes
 * between calls, so within a test the order of the asserts matters. The seed fixes the ids and
 * counts used.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AllGiftListInfo;
import com.brimemex.ptbuskits.storage.info.GiftTakeInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;

import org.junit.Test;

public class GiftServerTest extends StandInServerTestBase {

	@Test
	public void reservingFlipsTheDetailState() throws Exception {
		UserInfo user = login("tester", "123456");
		GiftStore store = new GiftStore(context);
		// Gift 302 starts with reserved state "1". Reserving with flag "0" turns it to "0", an
		// identical second reserve answers 2005, and flag "1" turns it back.
		assertEquals("1", store.getGiftDetail(user.getUserId(), user.getToken(), "302").getResult().getGiftReserved());

		Result<Object> reserved = store.reserveGift(user.getUserId(), user.getUserName(), user.getToken(), "302", "0");
		assertEquals(0, reserved.getCode());
		assertEquals("0", store.getGiftDetail(user.getUserId(), user.getToken(), "302").getResult().getGiftReserved());
		assertEquals(2005, store.reserveGift(user.getUserId(), user.getUserName(), user.getToken(), "302", "0").getCode());

		assertEquals(0, store.reserveGift(user.getUserId(), user.getUserName(), user.getToken(), "302", "1").getCode());
		assertEquals("1", store.getGiftDetail(user.getUserId(), user.getToken(), "302").getResult().getGiftReserved());
	}

	@Test
	public void claimHandsOutTheNextCodeOncePerUserUntilTheStockRunsOut() throws Exception {
		UserInfo tester = login("tester", "123456");
		GiftStore store = new GiftStore(context);
		// tester gets the first code of gift 303. A second claim by the same user answers 2005,
		// and the detail then reports getGiftTaked as "0".
		GiftTakeInfo code = store.takeGift(tester.getUserId(), tester.getUserName(), tester.getToken(), "303").getResult();
		assertEquals("HJ-LIMIT-1", code.getNumber());
		assertEquals("8866", code.getPassword());
		assertEquals(2005, store.takeGift(tester.getUserId(), tester.getUserName(), tester.getToken(), "303").getCode());
		assertEquals("0", store.getGiftDetail(tester.getUserId(), tester.getToken(), "303").getResult().getGiftTaked());
		assertEquals("303", store.getPersonGiftList(tester.getUserId(), tester.getToken(), "").getResult().getPersonGiftBeanList().get(0).getId());

		// After tester's claim, kaze's claim answers 2004 and the detail shows "0%" left.
		UserInfo kaze = login("kaze", "abcdef");
		assertEquals(2004, store.takeGift(kaze.getUserId(), kaze.getUserName(), kaze.getToken(), "303").getCode());
		assertEquals("0%", store.getGiftDetail(kaze.getUserId(), kaze.getToken(), "303").getResult().getGiftLeft());
	}

	@Test
	public void luckyDrawGivesBackACodeAlreadyHandedOut() throws Exception {
		GiftStore store = new GiftStore(context);
		// The draw needs no login. The number must be FK-01 or FK-02, and gift 303 answers 2005.
		assertTrue(store.getLuckGift("307").getResult().getNumber().matches("FK-0[12]"));
		assertEquals(2005, store.getLuckGift("303").getCode());
	}

	@Test
	public void giftListsComeInPages() throws Exception {
		GiftStore store = new GiftStore(context);
		AllGiftListInfo first = store.getAllGifts("", "2", "").getResult();
		assertEquals(5, first.getAllGiftBeanList().size());
		assertEquals("3", first.getAllGiftBeanList().get(0).getState());
		// Category "2" comes as 5 items and then 3, and the last page's empty last id ends the
		// list.
		AllGiftListInfo last = store.getAllGifts("", "2", first.getLast_id()).getResult();
		assertEquals(3, last.getAllGiftBeanList().size());
		assertEquals("", last.getLast_id());
		assertEquals(3, store.getGiftHome("", "").getResult().getCategoryList().get(1).getGiftList().size());
	}
}
