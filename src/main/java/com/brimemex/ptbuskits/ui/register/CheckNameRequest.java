/*
 * Supplies the background network call for the account check in password recovery. CheckNameTask
 * creates one with a fresh request id. loadDefaultData then asks PTBusRequest for the check-name
 * response, using the user name held by the owning task.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Context;

import com.brimemex.ptbuskits.common.SimpleRequsetHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;

import java.io.IOException;

import org.apache.http.HttpException;

class CheckNameRequest extends  SimpleRequsetHelper {
    
    final RetrievePassPreActivity.CheckNameTask task;
    final String requestId;
    
    CheckNameRequest(RetrievePassPreActivity.CheckNameTask task, Context context, String requestId) {
        super(context);
        this.task = task;
        this.requestId = requestId;
    }
    
    @Override
    public String loadDefaultData() throws HttpException, IOException {
        // Reads the name from the task, which copied it when it was built, so the value sent is
        // the one present when the click started the check.
        return new PTBusRequest(task.activity.context).getCheckNameRequest(task.userName, requestId);
    }
}
