/*
 * Gson type token that captures Result<InviteHeadInfo>; RecruitStore.requestInviteHeader creates
 * one per call for JsonHelper.getResult.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.InviteHeadInfo;

class InviteHeadTypeToken extends TypeToken<Result<InviteHeadInfo>> {

	final RecruitStore store;
	InviteHeadTypeToken(RecruitStore store) {
		this.store = store;
	}
}
