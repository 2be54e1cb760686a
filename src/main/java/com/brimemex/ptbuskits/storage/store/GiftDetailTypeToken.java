/*
 * Lets Gson read JSON into Result<GiftDetailInfo> by exposing that exact type through getType();
 * the instance keeps the GiftStore it received.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.GiftDetailInfo;

/**
 * Subclassing keeps Result<GiftDetailInfo> visible to Gson despite type erasure.
 */
class GiftDetailTypeToken extends TypeToken<Result<GiftDetailInfo>> {

	final GiftStore store;
	GiftDetailTypeToken(GiftStore store) {
		this.store = store;
	}
}
