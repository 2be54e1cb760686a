/*
 * Gson type token that reads the recovery code-sending response as a Result around a raw
 * JsonObject; it keeps the SendCodeTask that created it.
 */
package com.brimemex.ptbuskits.ui.register;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

/**
 * 发送验证码返回的json的数据类型
 */
class RetrievePassPhoneIdCodeResultType extends TypeToken<Result<JsonObject>> {

    final RetrievePassPhoneActivity.SendCodeTask task;

    RetrievePassPhoneIdCodeResultType(RetrievePassPhoneActivity.SendCodeTask task) {
        this.task = task;
    }
}
