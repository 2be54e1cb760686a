/*
 * Checks that UserSession stores a user through SharedPreferencesUtil and reads it back, and that
 * logout clears only the user. Preferences are wiped before the session is fetched, so every test
 * starts with no saved user.
 */
package com.brimemex.ptbuskits.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.info.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
	private UserSession session;

	@Before
	public void setUp() {
		// Clearing first keeps a user saved by an earlier test from counting as logged in here.
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
		session = UserSession.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void savedUserLoadsBackAndIsLoggedIn() {
		UserInfo user = new UserInfo();
		user.setUserId("42");
		user.setUserName("ann");
		user.setToken("t1");
		// Numeric and flag fields are set as well, so the round trip covers more than strings.
		user.setsCoinCount(7);
		user.setIsSignIn("1");
		session.saveUser(user);

		UserInfo loaded = session.loadUser();
		assertTrue(session.isLoggedIn());
		assertEquals("42", loaded.getUserId());
		assertEquals("ann", loaded.getUserName());
		assertEquals("t1", loaded.getToken());
		assertEquals(7, loaded.getsCoinCount());
		assertEquals("1", loaded.getIsSignIn());
	}

	@Test
	public void logoutForgetsTheUserButKeepsOtherSettings() {
		SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		// An unrelated setting is written before logout so the last assert can show that logout
		// removed only the user's keys, not the whole store.
		prefs.setFirstUse(false);
		UserInfo user = new UserInfo();
		user.setUserId("42");
		user.setToken("t1");
		session.saveUser(user);

		session.logout();

		assertFalse(session.isLoggedIn());
		assertNull(session.loadUser().getUserId());
		assertNull(session.loadUser().getToken());
		assertFalse(prefs.isFirstUse());
	}
}
