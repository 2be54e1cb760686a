/*
 * Tests RecruitStore against the StandInServer: paging of comrade lists, and enrolling as comrade,
 * account and invite, with each enrollment read back at the top of its list. Enrollments stay on
 * the server for the rest of the class, since the server is only reset per class.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;

import com.brimemex.ptbuskits.storage.info.AccountItemInfo;
import com.brimemex.ptbuskits.storage.info.RecruitFriendInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;

import org.junit.Test;

public class RecruitServerTest extends StandInServerTestBase {

	@Test
	public void comradesComeTwentyAPage() throws Exception {
		RecruitStore store = new RecruitStore(context);
		assertEquals(22, store.getRecruitList("101").getResult().getCardList().get(0).getRecruit());
		// A null last id with page size 20 gives the first page. The comrades of card c1 in game
		// 101 split into 20 and then 2.
		RecruitFriendInfo first = store.getComradeList("101", "c1", null, 20).getResult();
		assertEquals(20, first.getUserList().size());
		RecruitFriendInfo last = store.getComradeList("101", "c1", first.getLastId(), 20).getResult();
		assertEquals(2, last.getUserList().size());
		assertEquals("", last.getLastId());
	}

	@Test
	public void anEnrollIsSeenFirstInItsListAndOnlyOnce() throws Exception {
		UserInfo user = login("tester", "123456");
		RecruitStore store = new RecruitStore(context);
		// Enrolling puts id 777 first in c2's list and brings its total to 3. Repeating the same
		// enroll answers 2005.
		assertEquals(0, store.getComradeEnroll(user.getUserId(), "101", "c2", "777", "一区 星辰", "30", "2", "6").getCode());
		RecruitFriendInfo comrades = store.getComradeList("101", "c2", null, 20).getResult();
		assertEquals("777", comrades.getUserList().get(0).getId());
		assertEquals(3, comrades.getTotal_recruit());
		assertEquals(2005, store.getComradeEnroll(user.getUserId(), "101", "c2", "777", "一区 星辰", "30", "2", "6").getCode());

		// Account and invite enrollments also appear first in their lists, and the account count
		// reaches 7.
		assertEquals(0, store.getAccountEnroll(user.getUserId(), "116", "888", "二区 天穹", "满级账号").getCode());
		AccountItemInfo accounts = store.getAccountList("116", null).getResult();
		assertEquals("888", accounts.getAccountBeanList().get(0).getId());
		assertEquals(7, accounts.getAccount_count());
		assertEquals(0, store.getInviteEnroll(user.getUserId(), "101", "999", "三区 机械", "钻石x100").getCode());
		assertEquals("999", store.getInviteList("101", null).getResult().getInviteBeanList().get(0).getId());
	}
}
