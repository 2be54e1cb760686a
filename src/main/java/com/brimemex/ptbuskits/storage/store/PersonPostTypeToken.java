/*
 * Gson type token that captures Result<MyPostInfo> through subclassing, so the generic argument
 * stays readable at runtime; it holds a PersonCenterStore.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.MyPostInfo;

class PersonPostTypeToken extends TypeToken<Result<MyPostInfo>> {

	final PersonCenterStore store;
	PersonPostTypeToken(PersonCenterStore store) {
		this.store = store;
	}
}
