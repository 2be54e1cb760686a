/*
 * Gson type token that captures Result<HomeForumResult>; the subclass lets the generic argument
 * survive erasure, and it holds a ForumStore.
 */
package com.brimemex.ptbuskits.storage.store;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.forum.bean.HomeForumResult;
import com.brimemex.ptbuskits.network.Result;

class ForumHomeTypeToken extends TypeToken<Result<HomeForumResult>> {

	final ForumStore store;
	ForumHomeTypeToken(ForumStore store) {
		this.store = store;
	}
}
