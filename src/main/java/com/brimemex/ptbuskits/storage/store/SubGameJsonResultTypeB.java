/*
 * Describes the same type as SubGameJsonResultType, Result<JsonObject>, in a class of its own; it
 * keeps the SubGameStore it receives.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

/**
 * Subclassing keeps Result<JsonObject> visible to Gson despite type erasure.
 */
class SubGameJsonResultTypeB extends TypeToken<Result<JsonObject>> {

	final SubGameStore store;
	SubGameJsonResultTypeB(SubGameStore store) {
		this.store = store;
	}
}
