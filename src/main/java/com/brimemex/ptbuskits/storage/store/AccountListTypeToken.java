/*
 * Gson type token that captures Result<AccountItemInfo>; RecruitStore.requestAccountList passes it
 * to JsonHelper.getResult, and it keeps the store that created it.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AccountItemInfo;

class AccountListTypeToken extends TypeToken<Result<AccountItemInfo>> {

	final RecruitStore store;
	AccountListTypeToken(RecruitStore store) {
		this.store = store;
	}
}
