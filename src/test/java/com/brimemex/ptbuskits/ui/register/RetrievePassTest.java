package com.brimemex.ptbuskits.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RetrievePassTest extends StandInServerTestBase {

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** From the login screen's "forgot password" to the method choice of this account. */
	private RetrievePassTypeActivity chooseFor(String name) throws Exception {
		LoginActivity login = open(LoginActivity.class, LoginActivity.createIntent(context));
		click(login, R.id.text_login_miss_pass);
		RetrievePassPreActivity pre = open(RetrievePassPreActivity.class, started(login));
		type(pre, R.id.edit_retrieve_user, name);
		click(pre, R.id.button_retrieve_next);
		// The choice screen opens only after the name has been looked up on the server, hence
		// awaitStarted.
		return open(RetrievePassTypeActivity.class, awaitStarted(pre));
	}

	@Test
	public void byPhoneTheCodeIsSentAndCheckedThenTheNewPasswordLogsIn() throws Exception {
		RetrievePassTypeActivity choice = chooseFor("mori");
		// mori has a mail bound too, so the mail way is offered; compare the intent below that
		// carries only band_phone.
		assertTrue(choice.findViewById(R.id.button_retrieve_type_mail).isEnabled());
		click(choice, R.id.button_retrieve_type_phone);
		RetrievePassPhoneActivity phone = open(RetrievePassPhoneActivity.class, started(choice));
		assertEquals("已绑定手机：13800000003", text(phone, R.id.text_retrieve_band_phone));
		// Next stays off until a code has been sent; the empty-input test waits for it to turn on.
		assertFalse(phone.findViewById(R.id.button_retrieve_phone_next).isEnabled());
		type(phone, R.id.edit_input_phone, "13800000003");
		click(phone, R.id.button_retrieve_msg_send);
		waitFor(() -> phone.findViewById(R.id.layout_retrieve_phone_sended).getVisibility() == View.VISIBLE);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		assertFalse(phone.findViewById(R.id.button_retrieve_msg_send).isEnabled());

		type(phone, R.id.edit_retrieve_idcode, server.idCode("13800000003"));
		click(phone, R.id.button_retrieve_phone_next);
		RetrieveResetPassActivity reset = open(RetrieveResetPassActivity.class, awaitStarted(phone));
		type(reset, R.id.edit_retrieve_reset, "morinew");
		click(reset, R.id.button_retrieve_confirm);
		// Confirming finishes the reset screen and opens login, with a toast saying the password
		// was reset.
		LoginActivity login = open(LoginActivity.class, awaitStarted(reset));
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		assertTrue(reset.isFinishing());

		// Logging in as mori with the new password shows that the reset reached the server.
		type(login, R.id.edit_login_name, "mori");
		type(login, R.id.edit_login_pass, "morinew");
		click(login, R.id.button_login_common);
		waitFor(login::isFinishing);
		assertEquals("mori", UserSession.getInstance(context).loadUser().getUserName());
	}

	@Test
	public void byMailTheResetMailIsSent() throws Exception {
		RetrievePassTypeActivity choice = chooseFor("kaze");
		click(choice, R.id.button_retrieve_type_mail);
		RetrievePassMailActivity mail = open(RetrievePassMailActivity.class, started(choice));
		assertEquals("已绑定邮箱：kaze@example.com", text(mail, R.id.text_retrieve_band_mail));
		type(mail, R.id.edit_input_mail, "kaze@example.com");
		click(mail, R.id.button_retrieve_send);
		waitFor(() -> mail.findViewById(R.id.text_retrieve_mail_sended).getVisibility() == View.VISIBLE);
		assertEquals("重置密码邮件已发送，请查收", ShadowToast.getTextOfLatestToast());
		assertFalse(mail.findViewById(R.id.button_retrieve_send).isEnabled());
		assertEquals(View.GONE, mail.findViewById(R.id.edit_input_mail).getVisibility());
	}

	@Test
	public void emptyOrUnknownInputsAndAWrongCodeAreRefused() throws Exception {
		RetrievePassPreActivity pre = open(RetrievePassPreActivity.class, new Intent(context, RetrievePassPreActivity.class));
		click(pre, R.id.button_retrieve_next);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(pre, R.id.edit_retrieve_user, "nobody");
		click(pre, R.id.button_retrieve_next);
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

		// Carries a name and a bound phone but no bound mail, for screens that need no lookup.
		Intent onlyPhone = new Intent().putExtra("username", "x").putExtra("band_phone", "13800000002");
		assertFalse(open(RetrievePassTypeActivity.class, onlyPhone.setClass(context, RetrievePassTypeActivity.class))
				.findViewById(R.id.button_retrieve_type_mail).isEnabled());
		RetrievePassMailActivity mail = open(RetrievePassMailActivity.class, new Intent(context, RetrievePassMailActivity.class));
		click(mail, R.id.button_retrieve_send);
		assertEquals("请输入绑定的邮箱", ShadowToast.getTextOfLatestToast());

		// setClass changes onlyPhone itself and returns it, so the same extras go to each screen
		// it is pointed at.
		RetrievePassPhoneActivity phone = open(RetrievePassPhoneActivity.class, onlyPhone.setClass(context, RetrievePassPhoneActivity.class));
		click(phone, R.id.button_retrieve_msg_send);
		assertEquals("请输入绑定的手机号", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.edit_input_phone, "13800000002");
		click(phone, R.id.button_retrieve_msg_send);
		waitFor(() -> phone.findViewById(R.id.button_retrieve_phone_next).isEnabled());
		click(phone, R.id.button_retrieve_phone_next);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// Any six digits but the issued code: 111111 if the server issued 000000, otherwise
		// 000000.
		type(phone, R.id.edit_retrieve_idcode, server.idCode("13800000002").equals("000000") ? "111111" : "000000");
		click(phone, R.id.button_retrieve_phone_next);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		// The reset screen applies the same consecutive-digit rule as login.
		RetrieveResetPassActivity reset = open(RetrieveResetPassActivity.class, onlyPhone.setClass(context, RetrieveResetPassActivity.class));
		type(reset, R.id.edit_retrieve_reset, "123456");
		click(reset, R.id.button_retrieve_confirm);
		assertEquals("密码不能为连续数字", ShadowToast.getTextOfLatestToast());
	}
}
