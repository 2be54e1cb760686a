/*
 * Reports Result<TabSubInfo> to Gson through getType(), so the payload is read as TabSubInfo; the
 * token holds its HallGameStore.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.TabSubInfo;

/**
 * Subclassing keeps Result<TabSubInfo> visible to Gson despite type erasure.
 */
class TabSubResultType extends TypeToken<Result<TabSubInfo>> {

	final HallGameStore store;
	TabSubResultType(HallGameStore store) {
		this.store = store;
	}
}
