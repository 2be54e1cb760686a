/*
 * Gson type token that captures Result<RecruitCardInfo>; RecruitStore.requestRecruitList builds
 * one per call and passes it to JsonHelper.getResult.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.RecruitCardInfo;

class RecruitCardTypeToken extends TypeToken<Result<RecruitCardInfo>> {

	final RecruitStore store;
	RecruitCardTypeToken(RecruitStore store) {
		this.store = store;
	}
}
