package com.brimemex.ptbuskits.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterTest extends StandInServerTestBase {

	private RegisterActivity open() {
		return Robolectric.buildActivity(RegisterActivity.class, RegisterActivity.newIntent(context)).setup().get();
	}

	private void fill(RegisterActivity register, String phone, String name, String password, String code) {
		type(register, R.id.edit_register_phone, phone);
		type(register, R.id.edit_register_name, name);
		type(register, R.id.edit_register_pass, password);
		type(register, R.id.edit_register_phone_idcode, code);
	}

	/** Taps register and gives back the toast it ends with. */
	private String register(RegisterActivity register, String phone, String name, String password, String code) {
		fill(register, phone, name, password, code);
		click(register, R.id.button_register_common);
		// Reads the toast right after the tap without waiting, so calls that depend on a server
		// answer use waitFor instead.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aPhoneGetsACodeThatCountsDownAndRegisteringLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(context)).setup().get();
		click(login, R.id.text_top_right);
		ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
		// Login must start the register screen for a result with request code 2, and that result
		// is fed back to login at the end of this test.
		assertEquals(2, opened.requestCode);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened.intent).setup().get();
		assertEquals("注册", text(register, R.id.text_top_title));

		Button send = register.findViewById(R.id.button_register_send_idcode);
		type(register, R.id.edit_register_phone, "13912340000");
		click(register, R.id.button_register_send_idcode);
		waitFor(() -> !send.isEnabled());
		assertTrue(send.getText().toString().matches("\\d+秒后重新获取"));
		// Idling the main looper for 61 s of Robolectric time runs the whole countdown without
		// real waiting, and the button is expected to be reset by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", send.getText().toString());
		assertTrue(send.isEnabled());

		// The code comes from the server's record for this phone, so the test never needs the
		// message that would carry it.
		fill(register, "13912340000", "newbie", "secret1", server.idCode("13912340000"));
		click(register, R.id.button_register_common);
		waitFor(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newbie", UserSession.getInstance(context).loadUser().getUserName());
		// Passes the register screen's result intent back to login as RESULT_OK, after which login
		// is expected to finish and pass on the username extra.
		shadowOf(login).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals("newbie", shadowOf(login).getResultIntent().getStringExtra("username"));
	}

	@Test
	public void eachCheckAndAWrongCodeStopTheRegister() throws Exception {
		RegisterActivity register = open();
		// Each call refills all four fields with one bad value, so each toast names the check that
		// value fails. The code stays empty until the last call, which fails only on the code.
		assertEquals("请输入手机号", register(register, "", "newbie", "secret1", ""));
		assertEquals("手机号格式不正确", register(register, "1391234", "newbie", "secret1", ""));
		assertEquals("请输入用户名", register(register, "13912340001", "", "secret1", ""));
		assertEquals("用户名不合法", register(register, "13912340001", "new bie", "secret1", ""));
		assertEquals("密码不能少于6位", register(register, "13912340001", "newbie", "abc", ""));
		assertEquals("请输入验证码", register(register, "13912340001", "newbie", "secret1", ""));

		click(register, R.id.button_register_send_idcode);
		waitFor(() -> server.idCode("13912340001") != null && !register.findViewById(R.id.button_register_send_idcode).isEnabled());
		// Picks a code sure to differ from the issued one: if the server issued 000000 the test
		// sends 111111, otherwise it sends 000000.
		String wrong = server.idCode("13912340001").equals("000000") ? "111111" : "000000";
		register(register, "13912340001", "newbie", "secret1", wrong);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());

		type(register, R.id.edit_register_phone, "13800000001");
		click(register, R.id.button_register_send_idcode);
		waitFor(() -> "手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		click(register, R.id.img_top_back);
		assertTrue(register.isFinishing());
		// Leaving by the back arrow must end with RESULT_CANCELED, so login receives no user.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(register).getResultCode());
	}

	@Test
	public void theLastStepShowsItsTitle() {
		RegisterThirdActivity third = Robolectric.buildActivity(RegisterThirdActivity.class).setup().get();
		assertEquals(context.getString(R.string.register_finish), text(third, R.id.text_top_title));
	}
}
