/*
 * Exposes Result<SubGameInfo> to Gson through getType(), so the payload is read as SubGameInfo;
 * the token keeps its SubGameStore.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.SubGameInfo;

/**
 * Subclassing keeps Result<SubGameInfo> visible to Gson despite type erasure.
 */
class SubGameInfoResultType extends TypeToken<Result<SubGameInfo>> {

	final SubGameStore store;
	SubGameInfoResultType(SubGameStore store) {
		this.store = store;
	}
}
