/*
 * Supplies the login call for a LoginActivity.PasswordLoginTask. SimpleRequsetHelper calls
 * loadDefaultData, which reads the task's username, password and login type and returns the
 * server's raw response text.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Context;

import com.brimemex.ptbuskits.common.SimpleRequsetHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 登录请求类
 */
class LoginRequestHelper extends SimpleRequsetHelper {

    final LoginActivity.PasswordLoginTask task;

    LoginRequestHelper(LoginActivity.PasswordLoginTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    protected String loadDefaultData() throws HttpException, IOException {
        // Builds a fresh PTBusRequest from the activity context on each call and sends loginType
        // as its String.valueOf text. HTTP and IO failures propagate to the caller.
        return new PTBusRequest(task.activity.context).getLoginRequest(task.username,
                task.password, String.valueOf(task.loginType));
    }
}
