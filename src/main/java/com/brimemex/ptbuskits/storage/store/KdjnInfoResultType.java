/*
 * Exposes the type Result<KdjnInfo> to Gson through getType(); each instance keeps the
 * ThirdLoginStore that was passed in at construction.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.KdjnInfo;

/**
 * Subclassing keeps Result<KdjnInfo> visible to Gson despite type erasure.
 */
class KdjnInfoResultType extends TypeToken<Result<KdjnInfo>> {

	final ThirdLoginStore store;
	KdjnInfoResultType(ThirdLoginStore store) {
		this.store = store;
	}
}
