/*
 * Sends the account requests to the test server and reads the JSON answers as Result objects whose
 * code is 0 on success. The tests follow the server's rules: a login token that the server checks,
 * an id code read from the server rather than from the reply, a password reset allowed only after
 * the phone code is checked, and third-party open ids that must be bound before they can log in.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.KdjnInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

public class AccountServerTest extends StandInServerTestBase {

	/**
	 * Parses a raw JSON answer into Result<JsonObject>; the anonymous TypeToken subclass keeps the
	 * generic type for Gson.
	 */
	private Result<JsonObject> ask(String json) {
		return JsonHelper.getResult(json, new TypeToken<Result<JsonObject>>() {});
	}

	@Test
	public void loginByNamePhoneOrMailGivesATokenTheServerChecks() throws Exception {
		UserInfo user = login("tester", "123456");
		// The third argument says how the name is read: 2 for a phone number and 3 for a mail
		// address. All three ways reach user 1.
		assertEquals("1", login("13800000001", "123456", "2").getResult().getUserId());
		assertEquals("1", login("tester@example.com", "123456", "3").getResult().getUserId());

		ThirdLoginStore store = new ThirdLoginStore(context);
		Result<KdjnInfo> info = store.getKdjnInfo(user.getUserId(), user.getToken());
		assertEquals(0, info.getCode());
		assertEquals("3", info.getResult().getUserLevel());
		// A token the server did not issue gives code 3038.
		assertEquals(3038, store.getKdjnInfo(user.getUserId(), "forged").getCode());
	}

	@Test
	public void wrongPasswordOrUnknownUserIsRefused() throws Exception {
		Result<UserInfo> wrong = login("tester", "654321", "1");
		assertEquals(3008, wrong.getCode());
		assertFalse(wrong.getMsg().isEmpty());
		// An unknown user gets the same code, 3008, as a wrong password.
		assertEquals(3008, login("nobody", "123456", "1").getCode());
	}

	@Test
	public void registerNeedsTheIdCodeIssuedForThePhone() throws Exception {
		PTBusRequest request = new PTBusRequest(context);
		Result<JsonObject> sent = ask(request.getIdCodeRequest("0", "13912345678"));
		String code = server.idCode("13912345678");
		// The code is read from the server, because the reply to the request does not carry it.
		assertFalse(sent.getResult().has("code"));

		// Picks a code that is sure to differ from the issued one, whatever that code is.
		String wrongCode = code.equals("000000") ? "111111" : "000000";
		assertEquals(3011, ask(request.getRegisterRequest("1", "13912345678", wrongCode, "newbie", "secret1", "", "")).getCode());
		assertEquals(0, ask(request.getRegisterRequest("1", "13912345678", code, "newbie", "secret1", "", "")).getCode());
		assertEquals("newbie", login("13912345678", "secret1", "2").getResult().getUserName());
		// Once the phone is registered, asking for a register code for it gives 3019.
		assertEquals(3019, ask(request.getIdCodeRequest("0", "13912345678")).getCode());
	}

	@Test
	public void passwordResetsOnlyAfterThePhoneCodeIsChecked() throws Exception {
		PTBusRequest request = new PTBusRequest(context);
		assertEquals("kaze", ask(request.getCheckNameRequest("kaze", "1")).getResult().getAsJsonObject("info").get("username").getAsString());
		// A reset before the phone code has been checked gives 3011.
		assertEquals(3011, ask(request.getResetPassRequest("13800000002", "1", "newpass")).getCode());

		// The answer to this request is not read, since only the code the server issued is needed
		// next.
		request.getIdCodeRequest("1", "13800000002");
		assertEquals(0, ask(request.getPassByPhoneRequest("13800000002", "2", server.idCode("13800000002"))).getCode());
		assertEquals(0, ask(request.getResetPassRequest("13800000002", "3", "newpass")).getCode());
		assertEquals(0, login("kaze", "newpass", "1").getCode());
		assertEquals(0, ask(request.getPassByMailRequest("kaze@example.com", "4")).getCode());
	}

	@Test
	public void unknownOpenIdAsksForAProfileAndBindingLetsItLogIn() throws Exception {
		ThirdLoginStore store = new ThirdLoginStore(context);
		assertEquals("1", store.loginThird("qq", "QQ-OPEN-1").getResult().getUserId());
		// An open id with no bound account gives 2015.
		assertEquals(2015, store.loginThird("weibo", "WB-7").getCode());

		Result<UserInfo> bound = store.bindThirdAccount("weibo", "WB-7", "0", "weiboer", "secret1", "", "female");
		assertEquals(0, bound.getCode());
		assertEquals(bound.getResult().getUserId(), store.loginThird("weibo", "WB-7").getResult().getUserId());
		// Binding to the existing user tester with a wrong password gives 3008.
		assertEquals(3008, store.bindThirdAccount("qq", "QQ-9", "1", "tester", "bad", "", "male").getCode());
	}
}
