/*
 * Gson type token for a Result wrapping UserInfo, used for the phone registration response; it
 * holds the registering task that created it.
 */
package com.brimemex.ptbuskits.ui.register;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;

/**
 * 注册后手机号注册用户信息类型
 */
class RegisterUserInfoType extends TypeToken<Result<UserInfo>> {

    final RegisterActivity.RegisterTask task;

    RegisterUserInfoType(RegisterActivity.RegisterTask task) {
        this.task = task;
    }
}
