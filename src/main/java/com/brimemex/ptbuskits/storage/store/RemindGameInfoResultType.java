/*
 * Supplies Gson with the full type Result<RemindGameInfo> through getType(); each instance keeps
 * the SubGameStore passed to its constructor.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.RemindGameInfo;

/**
 * Subclassing keeps Result<RemindGameInfo> visible to Gson despite type erasure.
 */
class RemindGameInfoResultType extends TypeToken<Result<RemindGameInfo>> {

	final SubGameStore store;
	RemindGameInfoResultType(SubGameStore store) {
		this.store = store;
	}
}
