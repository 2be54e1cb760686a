/*
 * Gives Gson the full Result<AllGiftListInfo> type through getType(), so parsing yields an
 * AllGiftListInfo payload instead of a raw map.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AllGiftListInfo;

/**
 * Subclassing keeps Result<AllGiftListInfo> visible to Gson despite type erasure.
 */
class AllGiftListTypeToken extends TypeToken<Result<AllGiftListInfo>> {

	final GiftStore store;
	AllGiftListTypeToken(GiftStore store) {
		this.store = store;
	}
}
