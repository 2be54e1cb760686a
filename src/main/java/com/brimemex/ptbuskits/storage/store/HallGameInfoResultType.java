/*
 * Passes Gson the complete type Result<HallGameInfo> through getType(); the token keeps a
 * reference to the HallGameStore handed to its constructor.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.HallGameInfo;

/**
 * Subclassing keeps Result<HallGameInfo> visible to Gson despite type erasure.
 */
class HallGameInfoResultType extends TypeToken<Result<HallGameInfo>> {

	final HallGameStore store;
	HallGameInfoResultType(HallGameStore store) {
		this.store = store;
	}
}
