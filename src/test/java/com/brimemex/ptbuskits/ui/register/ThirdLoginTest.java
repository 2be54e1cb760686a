package com.brimemex.ptbuskits.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.StandInServerTestBase;
import com.brimemex.ptbuskits.storage.store.ThirdLoginStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

/** Weibo sign-in through the stand-in SDK, the QQ page's redirect, and the complete register / bind screens they lead to. */
public class ThirdLoginTest extends StandInServerTestBase {

	@After
	public void signOutOfThePlatform() {
		// The authorized user is a static field in the stub, so it would carry over into the next
		// test; a null id clears it.
		Platform.setAuthorizedUser(null, null, null, null);
	}

	private LoginActivity tap(int button) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(context)).setup().get();
		click(login, button);
		return login;
	}

	private String userName() {
		return UserSession.getInstance(context).loadUser().getUserName();
	}

	@Test
	public void weiboKnownAccountLogsInAndAnUnknownOneCompletesRegister() throws Exception {
		// The arguments are platform id, nickname, icon and gender.
		Platform.setAuthorizedUser("WB-KAZE", "风", "", "f");
		LoginActivity login = tap(R.id.button_login_sina);
		waitFor(login::isFinishing);
		assertEquals("kaze", userName());

		UserSession.getInstance(context).logout();
		Platform.setAuthorizedUser("WB-NEW", "微博新人", "", "m");
		Intent complete = awaitStarted(tap(R.id.button_login_sina));
		assertEquals("请完善账号信息", ShadowToast.getTextOfLatestToast());
		CompleteRegisterActivity register = Robolectric.buildActivity(CompleteRegisterActivity.class, complete).setup().get();
		assertEquals("微博新人", text(register, R.id.edit_bind_name));
		type(register, R.id.edit_bind_pass, "secret1");
		click(register, R.id.button_bind_common);
		waitFor(register::isFinishing);
		assertEquals("微博新人", userName());
		assertEquals(UserSession.getInstance(context).loadUser().getUserId(),
				new ThirdLoginStore(context).loginThird("weibo", "WB-NEW").getResult().getUserId());
	}

	@Test
	public void anUnknownWeiboAccountCanBindAnExistingOne() throws Exception {
		Platform.setAuthorizedUser("WB-MORI", "森", "", "m");
		CompleteRegisterActivity register = Robolectric.buildActivity(CompleteRegisterActivity.class, awaitStarted(tap(R.id.button_login_sina))).setup().get();
		click(register, R.id.button_bind_existed);
		CompleteBindActivity bind = Robolectric.buildActivity(CompleteBindActivity.class, started(register)).setup().get();
		assertEquals("绑定已有账号", text(bind, R.id.text_top_title));
		type(bind, R.id.edit_bind_name, "mori");
		type(bind, R.id.edit_bind_pass, "mori99");
		click(bind, R.id.button_bind_existed);
		waitFor(bind::isFinishing);
		assertEquals("mori", userName());
		// WB-MORI is now linked to mori, whose id is 3.
		assertEquals("3", new ThirdLoginStore(context).loginThird("weibo", "WB-MORI").getResult().getUserId());
	}

	private QQLoginWebViewActivity redirect(String params) throws Exception {
		QQLoginWebViewActivity qq = Robolectric.buildActivity(QQLoginWebViewActivity.class, awaitStarted(tap(R.id.button_login_qq))).setup().get();
		WebView page = qq.findViewById(R.id.webview_common);
		// Robolectric's WebView loads nothing, so the page's own client is handed the redirect the
		// QQ page would reach; its query carries the answer.
		shadowOf(page).getWebViewClient().onPageStarted(page, "http://i.site.example/qq_bind?" + params, null);
		return qq;
	}

	@Test
	public void qqRedirectLogsInAKnownAccountAndSendsANewOneToCompleteRegister() throws Exception {
		// The token the server holds for QQ-OPEN-1, which a real redirect for the known account
		// would carry.
		UserInfo tester = new ThirdLoginStore(context).loginThird("qq", "QQ-OPEN-1").getResult();
		QQLoginWebViewActivity qq = redirect("code=0&token=" + tester.getToken() + "&openid=QQ-OPEN-1&username=tester&userid=1&level=3");
		assertTrue(qq.isFinishing());
		assertEquals("tester", userName());
		assertEquals(tester.getToken(), UserSession.getInstance(context).loadUser().getToken());

		UserSession.getInstance(context).logout();
		// With code=2015 and no token, the redirect is taken as a new account and sent to complete
		// register with the platform name and open id.
		qq = redirect("code=2015&openid=QQ-NEW&username=企鹅&gender=男");
		assertTrue(qq.isFinishing());
		Intent complete = started(qq);
		assertEquals(CompleteRegisterActivity.class.getName(), complete.getComponent().getClassName());
		assertEquals("qq", complete.getStringExtra("third_app_name"));
		assertEquals("QQ-NEW", complete.getStringExtra("third_open_id"));
	}

	@Test
	public void noSignInOfflineTapsAndBadFormsAreRefused() throws Exception {
		// No authorized user is set, so the stub's showUser answers with an error.
		tap(R.id.button_login_sina);
		waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

		CompleteRegisterActivity register = Robolectric.buildActivity(CompleteRegisterActivity.class,
				CompleteRegisterActivity.createIntent(context, "", "WB-X", null, "f", "weibo")).setup().get();
		click(register, R.id.button_bind_common);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		CompleteBindActivity bind = Robolectric.buildActivity(CompleteBindActivity.class,
				CompleteBindActivity.createIntent(context, "mori", "WB-X", null, "f", "weibo")).setup().get();
		type(bind, R.id.edit_bind_pass, "wrong1");
		click(bind, R.id.button_bind_existed);
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Offline, the QQ tap is refused at once: the toast needs no wait and no screen is
		// started.
		goOffline();
		LoginActivity login = tap(R.id.button_login_qq);
		assertEquals("网络连接异常，请检查重试.", ShadowToast.getTextOfLatestToast());
		assertNull(started(login));
	}
}
