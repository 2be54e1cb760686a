/*
 * Hands Gson Result<GiftTakeInfo>, the same type LuckGiftTypeToken describes, through getType();
 * each instance keeps the GiftStore it was given.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.GiftTakeInfo;

/**
 * Subclassing keeps Result<GiftTakeInfo> visible to Gson despite type erasure.
 */
class TakeGiftTypeToken extends TypeToken<Result<GiftTakeInfo>> {

	final GiftStore store;
	TakeGiftTypeToken(GiftStore store) {
		this.store = store;
	}
}
