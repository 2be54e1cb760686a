/*
 * Gson type token for a Result wrapping UserInfo, used to parse the login response into that
 * shape. Subclassing TypeToken keeps the generic argument at runtime, and the token also holds the
 * task that created it.
 */
package com.brimemex.ptbuskits.ui.register;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;

/**
 * 登录后返回的用户信息类型
 */
class LoginUserInfoType extends TypeToken<Result<UserInfo>> {

    final LoginActivity.PasswordLoginTask task;

    LoginUserInfoType(LoginActivity.PasswordLoginTask task) {
        this.task = task;
    }
}
