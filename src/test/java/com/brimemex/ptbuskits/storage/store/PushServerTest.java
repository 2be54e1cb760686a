/*
 * Checks the push lookup against the StandInServer seed. From time "0" the oldest item is gift 301
 * of GIFT_TYPE. A request with the current Unix time in seconds finds nothing newer and answers
 * 2004.
 */
package com.brimemex.ptbuskits.storage.store;

import static org.junit.Assert.assertEquals;

import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.PushDataBean;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

public class PushServerTest extends StandInServerTestBase {

	@Test
	public void pushGivesTheOldestItemPublishedSinceTheTimeSent() throws Exception {
		PushDataBean push = new PushStore(context).getPushData2("0").getResult();
		assertEquals("301", push.id);
		assertEquals(PushDataBean.GIFT_TYPE, push.type);

		String now = String.valueOf(System.currentTimeMillis() / 1000);
		assertEquals(2004, JsonHelper.getResult(new PTBusRequest(context).getPushData(now), new TypeToken<Result<PushDataBean>>() {}).getCode());
	}
}
