/*
 * Gson type token for decoding the collect response as a Result wrapping MyCollectionInfo. The
 * stored task is not read here.
 */
package com.brimemex.ptbuskits.ui.game;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.MyCollectionInfo;

class CollectResultType extends TypeToken<Result<MyCollectionInfo>> {
  final ArticleWebViewActivity.CollectTask task;

  CollectResultType(ArticleWebViewActivity.CollectTask task) {
    this.task = task;
  }
}
