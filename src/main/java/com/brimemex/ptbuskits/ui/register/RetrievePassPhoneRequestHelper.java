/*
 * Checks an entered verification code for phone recovery on behalf of a
 * RetrievePassPhoneActivity.VerifyCodeTask and returns the raw response to SimpleRequsetHelper.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Context;

import com.brimemex.ptbuskits.common.SimpleRequsetHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 验证验证码请求类
 */
class RetrievePassPhoneRequestHelper extends SimpleRequsetHelper {

    final RetrievePassPhoneActivity.VerifyCodeTask task;

    /**
     * Code given by the creator and sent as the second request argument.
     */
    final String code;

    RetrievePassPhoneRequestHelper(RetrievePassPhoneActivity.VerifyCodeTask task, Context context, String code) {
        super(context);
        this.task = task;
        this.code = code;
    }

    @Override
    public String loadDefaultData() throws HttpException, IOException {
        // The phone comes from the field's current text and the entered code from
        // activity.pendingValue, so pendingValue must be set before the task runs.
        return new PTBusRequest(task.activity.context).getPassByPhoneRequest(
                task.activity.phoneEdit.getText().toString(), code, task.activity.pendingValue);
    }
}
