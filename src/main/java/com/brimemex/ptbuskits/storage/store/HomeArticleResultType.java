/*
 * Supplies Gson with Result<HomeArticleInfo> through getType(), so the payload is read as
 * HomeArticleInfo; the token holds its HallGameStore reference.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.HomeArticleInfo;

/**
 * Subclassing keeps Result<HomeArticleInfo> visible to Gson despite type erasure.
 */
class HomeArticleResultType extends TypeToken<Result<HomeArticleInfo>> {

	final HallGameStore store;
	HomeArticleResultType(HallGameStore store) {
		this.store = store;
	}
}
