/*
 * Gson type token that reads the code-verification response as a Result around a raw JsonObject;
 * it keeps the VerifyCodeTask that created it.
 */
package com.brimemex.ptbuskits.ui.register;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;

/**
 * 验证验证码后返回的json的数据类型
 */
class RetrievePassPhoneResultType extends TypeToken<Result<JsonObject>> {

    final RetrievePassPhoneActivity.VerifyCodeTask task;

    RetrievePassPhoneResultType(RetrievePassPhoneActivity.VerifyCodeTask task) {
        this.task = task;
    }
}
