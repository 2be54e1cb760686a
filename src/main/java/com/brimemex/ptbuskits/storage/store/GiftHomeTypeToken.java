/*
 * Exposes Result<GiftHomeBean> to Gson through getType() so the generic argument survives parsing;
 * the GiftStore given at construction stays in store.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.GiftHomeBean;

/**
 * Subclassing keeps Result<GiftHomeBean> visible to Gson despite type erasure.
 */
class GiftHomeTypeToken extends TypeToken<Result<GiftHomeBean>> {

	final GiftStore store;
	GiftHomeTypeToken(GiftStore store) {
		this.store = store;
	}
}
