/*
 * Gson type token that captures Result<MyCollectionInfo>; subclassing TypeToken keeps the generic
 * argument readable at runtime, and the instance holds its PersonCenterStore.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.MyCollectionInfo;

class PersonCollectionTypeToken extends TypeToken<Result<MyCollectionInfo>> {

	final PersonCenterStore store;
	PersonCollectionTypeToken(PersonCenterStore store) {
		this.store = store;
	}
}
