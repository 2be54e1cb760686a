/*
 * Gives Gson, through getType(), the parameterized type Result<MyAwardInfo>; the token keeps the
 * GiftStore passed to its constructor.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.MyAwardInfo;

/**
 * Subclassing keeps Result<MyAwardInfo> visible to Gson despite type erasure.
 */
class MyAwardTypeToken extends TypeToken<Result<MyAwardInfo>> {

	final GiftStore store;
	MyAwardTypeToken(GiftStore store) {
		this.store = store;
	}
}
