/*
 * Requests a password-recovery verification code for a RetrievePassPhoneActivity.SendCodeTask and
 * returns the raw response to SimpleRequsetHelper.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Context;

import com.brimemex.ptbuskits.common.SimpleRequsetHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 发送验证码请求类
 */
class RetrievePassPhoneIdCodeRequestHelper extends SimpleRequsetHelper {

    final RetrievePassPhoneActivity.SendCodeTask task;

    RetrievePassPhoneIdCodeRequestHelper(RetrievePassPhoneActivity.SendCodeTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    protected String loadDefaultData() throws HttpException, IOException {
        // Sends "1" with the phone field's current text; the registration code request sends "0"
        // instead. HTTP and IO errors propagate.
        return new PTBusRequest(task.activity.context).getIdCodeRequest("1",
                task.activity.phoneEdit.getText().toString());
    }
}
