/*
 * Hands Gson, through getType(), the full parameterized type Result<GiftListPage>; each instance
 * also keeps the GiftStore passed to its constructor.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.ui.gift.GiftListPage;

/**
 * Subclassing keeps Result<GiftListPage> visible to Gson despite type erasure.
 */
class GameGiftListTypeToken extends TypeToken<Result<GiftListPage>> {

	final GiftStore store;
	GameGiftListTypeToken(GiftStore store) {
		this.store = store;
	}
}
