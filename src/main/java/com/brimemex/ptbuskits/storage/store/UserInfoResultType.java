/*
 * Exposes the type Result<UserInfo> to Gson through getType(); each instance keeps the
 * ThirdLoginStore passed in at construction.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;

/**
 * Subclassing keeps Result<UserInfo> visible to Gson despite type erasure.
 */
class UserInfoResultType extends TypeToken<Result<UserInfo>> {

	final ThirdLoginStore store;
	UserInfoResultType(ThirdLoginStore store) {
		this.store = store;
	}
}
