/*
 * Gson type token that reads the code-sending response as a Result around a raw JsonObject; it
 * holds the task that created it.
 */
package com.brimemex.ptbuskits.ui.register;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

/**
 * 发送验证码后得到的json类型
 */
class RegisterIdCodeResultType extends TypeToken<Result<JsonObject>> {

    final RegisterActivity.SendIdCodeTask task;

    RegisterIdCodeResultType(RegisterActivity.SendIdCodeTask task) {
        this.task = task;
    }
}
