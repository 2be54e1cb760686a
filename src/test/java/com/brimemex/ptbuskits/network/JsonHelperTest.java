/*
 * Checks JsonHelper.getResult, which parses a code/msg/result envelope into a Result whose payload
 * type comes from the given TypeToken.
 */
package com.brimemex.ptbuskits.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

public class JsonHelperTest {

	@Test
	public void readsEnvelopeAndOnlyExposedFields() {
		Result<List<GameItemBean>> result = JsonHelper.getResult(
				"{\"code\":3008,\"msg\":\"bad\",\"result\":[{\"game_id\":\"7\",\"local_type\":\"0\"}]}",
				new TypeToken<Result<List<GameItemBean>>>() {});
		assertEquals(3008, result.getCode());
		assertEquals("bad", result.getMsg());
		assertEquals("7", result.getResult().get(0).game_id);
		// local_type stays null although the JSON sets it, so only fields the parser is allowed to
		// read are filled.
		assertNull(result.getResult().get(0).local_type);
	}

	@Test
	public void nullJsonGivesNull() {
		// A null JSON string yields null rather than an exception.
		assertNull(JsonHelper.getResult(null, new TypeToken<Result<GameItemBean>>() {}));
	}
}
