/*
 * Gson type token that captures Result<PushDataBean>; as a subclass it keeps that generic type
 * readable at runtime, and it stores its PushStore.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.PushDataBean;

class PushDataTypeToken extends TypeToken<Result<PushDataBean>> {

	final PushStore store;
	PushDataTypeToken(PushStore store) {
		this.store = store;
	}
}
