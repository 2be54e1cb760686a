/*
 * Lets Gson parse into Result<MyNoticeInfo> by reporting that full type through getType(); the
 * token keeps the PersonCenterStore it was given.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.MyNoticeInfo;

/**
 * Subclassing keeps Result<MyNoticeInfo> visible to Gson despite type erasure.
 */
class MyNoticeResultType extends TypeToken<Result<MyNoticeInfo>> {

	final PersonCenterStore store;
	MyNoticeResultType(PersonCenterStore store) {
		this.store = store;
	}
}
