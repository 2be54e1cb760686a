/*
 * Gson type token for Result<List<String>>, used by RecruitStore.requestInviteEnroll when
 * JsonHelper.getResult parses the reply.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

import java.util.List;

class InviteEnrollTypeToken extends TypeToken<Result<List<String>>> {

	final RecruitStore store;
	InviteEnrollTypeToken(RecruitStore store) {
		this.store = store;
	}
}
