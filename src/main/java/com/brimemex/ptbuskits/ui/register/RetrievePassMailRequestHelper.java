/*
 * Requests a password-recovery mail for a RetrievePassMailActivity.SendMailTask and returns the
 * raw response text to SimpleRequsetHelper.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Context;

import com.brimemex.ptbuskits.common.SimpleRequsetHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * 发送邮件请求类
 */
class RetrievePassMailRequestHelper extends SimpleRequsetHelper {

    final RetrievePassMailActivity.SendMailTask task;

    /**
     * Code given by the creator and sent along with the mail address.
     */
    final String code;

    RetrievePassMailRequestHelper(RetrievePassMailActivity.SendMailTask task, Context context, String code) {
        super(context);
        this.task = task;
        this.code = code;
    }

    @Override
    public String loadDefaultData() throws HttpException, IOException {
        // The address is read from the mail field's current text each time this runs, not from a
        // saved copy.
        return new PTBusRequest(task.activity.context).getPassByMailRequest(task.activity.mailEdit.getText()
                .toString(), code);
    }
}
