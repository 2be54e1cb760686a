/*
 * Gson type token that reads the mail-sending response as a Result around a raw JsonObject; it
 * keeps the SendMailTask that created it.
 */
package com.brimemex.ptbuskits.ui.register;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

/**
 * 发送邮件后返回json的数据类型
 */
class RetrievePassMailResultType extends TypeToken<Result<JsonObject>> {

    final RetrievePassMailActivity.SendMailTask task;

    RetrievePassMailResultType(RetrievePassMailActivity.SendMailTask task) {
        this.task = task;
    }
}
