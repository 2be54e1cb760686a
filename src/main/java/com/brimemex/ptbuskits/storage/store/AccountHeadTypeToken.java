/*
 * Gson type token that captures Result<AccountHeadInfo>, so that JsonHelper.getResult can build
 * that generic type for RecruitStore.requestAccountHeader.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AccountHeadInfo;

class AccountHeadTypeToken extends TypeToken<Result<AccountHeadInfo>> {

	final RecruitStore store;
	AccountHeadTypeToken(RecruitStore store) {
		this.store = store;
	}
}
