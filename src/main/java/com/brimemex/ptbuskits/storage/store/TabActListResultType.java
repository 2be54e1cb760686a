/*
 * Gives Gson the parameterized type Result<TabActListInfo> through getType(); each instance keeps
 * the HallGameStore handed to its constructor.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.TabActListInfo;

/**
 * Subclassing keeps Result<TabActListInfo> visible to Gson despite type erasure.
 */
class TabActListResultType extends TypeToken<Result<TabActListInfo>> {

	final HallGameStore store;
	TabActListResultType(HallGameStore store) {
		this.store = store;
	}
}
