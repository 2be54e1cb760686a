package com.brimemex.ptbuskits.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StandInServerTestBase {

	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(context, "0")).setup().get();
	}

	/** Types the form, taps login and gives back the toast it ends with. */
	private String login(LoginActivity login, String name, String password) throws Exception {
		// Cleared first, so the wait below cannot be met by a toast left over from an earlier
		// attempt on the same screen.
		ShadowToast.reset();
		type(login, R.id.edit_login_name, name);
		type(login, R.id.edit_login_pass, password);
		click(login, R.id.button_login_common);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginFromThePersonTabSavesTheUserClosesTheScreenAndTheTabShowsTheUser() throws Exception {
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		click(main.get(), R.id.person_btn);
		click(main.get(), R.id.user_login_btn);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(main.get())).setup().get();
		assertEquals("登录", text(login, R.id.text_top_title));
		assertEquals("登录成功", login(login, "kaze", "abcdef"));
		assertEquals(true, login.isFinishing());
		// The tab is paused and resumed, as on coming back from the finished login, before its
		// user name is read.
		main.pause().resume();
		assertEquals("kaze", text(main.get(), R.id.user_name));
	}

	@Test
	public void aPhoneOrMailLogsInAsSuch() throws Exception {
		assertEquals("登录成功", login(open(), "13800000003", "mori99"));
		assertEquals("3", UserSession.getInstance(context).loadUser().getUserId());
		// Logged out, so the mail login starts without a session.
		UserSession.getInstance(context).logout();
		assertEquals("登录成功", login(open(), "mori@example.com", "mori99"));
		assertEquals("mori", UserSession.getInstance(context).loadUser().getUserName());
	}

	@Test
	public void eachCheckAndAWrongPasswordStopTheLogin() throws Exception {
		LoginActivity login = open();
		// The same screen takes every attempt, with both fields typed anew each time; abcdeg is
		// one letter off kaze's password abcdef.
		assertEquals("请输入用户名", login(login, "", "abcdef"));
		assertEquals("用户名不合法", login(login, "k!", "abcdef"));
		assertEquals("请输入密码", login(login, "kaze", ""));
		assertEquals("密码不能为连续数字", login(login, "kaze", "123456"));
		assertEquals("密码过于简单", login(login, "kaze", "aaaaaa"));
		assertEquals("账号或密码错误", login(login, "kaze", "abcdeg"));
		assertFalse(login.isFinishing());
		assertFalse(UserSession.getInstance(context).isLoggedIn());
	}
}
