/*
 * Gson type token for decoding the article list response as a Result wrapping ArticleListInfo. The
 * generic supertype carries the full type, and the stored task is not read here.
 */
package com.brimemex.ptbuskits.ui.game;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.ArticleListInfo;

class ArticleListResultType extends TypeToken<Result<ArticleListInfo>> {
  final LastArticleListActivity.ArticleLoadTask task;

  ArticleListResultType(LastArticleListActivity.ArticleLoadTask task) {
    this.task = task;
  }
}
