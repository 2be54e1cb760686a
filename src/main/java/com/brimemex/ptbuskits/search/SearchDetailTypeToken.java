/*
 * Subclasses Gson's TypeToken so that Result<SearchDetailInfo> survives type erasure for parsing,
 * and keeps a reference to the detail task that built it.
 */
package com.brimemex.ptbuskits.search;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.SearchDetailInfo;

class SearchDetailTypeToken extends
        TypeToken<Result<SearchDetailInfo>> {
    final SearchGameDetailActivity.SearchDetailTask searchTask;

    SearchDetailTypeToken(SearchGameDetailActivity.SearchDetailTask searchTask) {
        this.searchTask = searchTask;
    }
}
