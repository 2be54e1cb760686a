/*
 * Gson type token that captures Result<InviteItemInfo>; RecruitStore.requestInviteList creates one
 * per call and passes it to JsonHelper.getResult.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.InviteItemInfo;

class InviteListTypeToken extends TypeToken<Result<InviteItemInfo>> {

	final RecruitStore store;
	InviteListTypeToken(RecruitStore store) {
		this.store = store;
	}
}
