/*
 * With Object as the argument, Gson fills the Result's generic part with plain maps, lists,
 * strings, numbers or booleans; it keeps its GiftStore.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

/**
 * Subclassing keeps Result<Object> visible to Gson despite type erasure.
 */
class ReserveGiftTypeToken extends TypeToken<Result<Object>> {

	final GiftStore store;
	ReserveGiftTypeToken(GiftStore store) {
		this.store = store;
	}
}
