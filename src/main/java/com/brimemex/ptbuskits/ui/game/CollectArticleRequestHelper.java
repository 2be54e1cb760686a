/*
 * Request helper behind ArticleWebViewActivity.CollectTask. loadDefaultData sends the
 * collect-article request through a PTBusRequest built from the task's activity context. args must
 * hold the article id at index 0 and the user id at index 1, the order
 * ArticleWebCollectClickListener builds.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;

import com.brimemex.ptbuskits.common.SimpleRequsetHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;

import java.io.IOException;

import org.apache.http.HttpException;

class CollectArticleRequestHelper extends SimpleRequsetHelper {
  final ArticleWebViewActivity.CollectTask task;

  final String[] args;


  CollectArticleRequestHelper(ArticleWebViewActivity.CollectTask task, Context context, String[] args) {
    super(context);
    this.task = task;
    this.args = args;
  }


  @Override
  protected String loadDefaultData() throws HttpException, IOException {
    return new PTBusRequest(task.activity.context).getCollectArticleRequest(args[0], args[1]);
  }
}
