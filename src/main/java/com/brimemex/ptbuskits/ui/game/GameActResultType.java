/*
 * Gson type token for the comment response: a Result whose payload is left as Object.
 */
package com.brimemex.ptbuskits.ui.game;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

class GameActResultType extends TypeToken<Result<Object>> {
  final GameActActivity.CommentTask task;

  GameActResultType(GameActActivity.CommentTask task) {
    this.task = task;
  }
}
