/*
 * Gson type token that captures Result<List<Emotion>> as a full generic type, so emotion lists can
 * be deserialised in the reply editor.
 */
package com.brimemex.ptbuskits.forum;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.forum.bean.Emotion;
import com.brimemex.ptbuskits.network.Result;

import java.util.List;

class ReplyEmotionTypeToken extends TypeToken<Result<List<Emotion>>> {
    final ReplyPostActivity activity;

    ReplyEmotionTypeToken(ReplyPostActivity activity) {
        this.activity = activity;
    }
}
