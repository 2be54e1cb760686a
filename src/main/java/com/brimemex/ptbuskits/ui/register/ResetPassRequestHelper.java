/*
 * Sends the new password for a RetrieveResetPassActivity.ResetPassTask and returns the raw
 * response to SimpleRequsetHelper.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Context;

import com.brimemex.ptbuskits.common.SimpleRequsetHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 重置密码请求类
 */
class ResetPassRequestHelper extends SimpleRequsetHelper {

    final RetrieveResetPassActivity.ResetPassTask task;

    /**
     * Code given at construction and sent as the second request argument.
     */
    final String code;

    ResetPassRequestHelper(RetrieveResetPassActivity.ResetPassTask task, Context context, String code) {
        super(context);
        this.task = task;
        this.code = code;
    }

    @Override
    public String loadDefaultData() throws HttpException, IOException {
        // Phone and password are read from the activity when the request is built, not from the
        // task. A fresh PTBusRequest is created on each call.
        return new PTBusRequest(task.activity.context).getResetPassRequest(task.activity.bandPhone, code,
                task.activity.password);
    }
}
