/*
 * Gson type token that reads the reset-password response as a Result around a raw JsonObject; it
 * keeps the task that created it.
 */
package com.brimemex.ptbuskits.ui.register;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

/**
 * 重置密码后得到的json数据类型
 */
class ResetPassResultType extends TypeToken<Result<JsonObject>> {

    final RetrieveResetPassActivity.ResetPassTask task;

    ResetPassResultType(RetrieveResetPassActivity.ResetPassTask task) {
        this.task = task;
    }
}
