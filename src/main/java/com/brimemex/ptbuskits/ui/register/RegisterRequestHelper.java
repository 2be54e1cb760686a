/*
 * Submits a phone registration for a RegisterActivity.RegisterTask and returns the server's raw
 * response string to SimpleRequsetHelper.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Context;

import com.brimemex.ptbuskits.common.SimpleRequsetHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 注册请求类
 */
class RegisterRequestHelper extends SimpleRequsetHelper {

    final RegisterActivity.RegisterTask task;

    RegisterRequestHelper(RegisterActivity.RegisterTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    protected String loadDefaultData() throws HttpException, IOException {
        // Values come from the task, not the activity, in this order: "1", phone, code, name and
        // password, then two empty strings. A new PTBusRequest is built on each call.
        return new PTBusRequest(task.activity.context).getRegisterRequest("1", task.phone,
                task.idCode, task.name, task.password, "", "");
    }
}
