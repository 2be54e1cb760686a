/*
 * Gson type token that captures Result<RecruitFriendInfo>; RecruitStore.requestComradeList builds
 * one per call and passes it to JsonHelper.getResult.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.RecruitFriendInfo;

class RecruitFriendTypeToken extends TypeToken<Result<RecruitFriendInfo>> {

	final RecruitStore store;
	RecruitFriendTypeToken(RecruitStore store) {
		this.store = store;
	}
}
