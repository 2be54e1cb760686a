/*
 * Gson type token for Result<ComradeHeadInfo>, which RecruitStore.requestComradeHeader creates on
 * each call and hands to JsonHelper.getResult.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.ComradeHeadInfo;

class ComradeHeadTypeToken extends TypeToken<Result<ComradeHeadInfo>> {

	final RecruitStore store;
	ComradeHeadTypeToken(RecruitStore store) {
		this.store = store;
	}
}
