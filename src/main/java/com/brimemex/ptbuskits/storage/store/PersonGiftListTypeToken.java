/*
 * Reports Result<PersonGiftListInfo> to Gson through getType(), so the payload is read as
 * PersonGiftListInfo; the instance holds its GiftStore.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.PersonGiftListInfo;

/**
 * Subclassing keeps Result<PersonGiftListInfo> visible to Gson despite type erasure.
 */
class PersonGiftListTypeToken extends TypeToken<Result<PersonGiftListInfo>> {

	final GiftStore store;
	PersonGiftListTypeToken(GiftStore store) {
		this.store = store;
	}
}
