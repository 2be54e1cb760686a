/*
 * Fetches push-related data for a token behind the same connectivity check as the other stores:
 * offline returns code 1 with net_error_retry_tips and an empty PushDataBean, online returns the
 * parsed result.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;

import com.androidplus.net.NetworkUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.PushDataBean;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

public class PushStore {
    private Context context;

    public PushStore(Context context) {
        this.context = context;
    }

    /**
     * 获取推送相关数据
     *
     * @param token
     * @return
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     */
    public Result<PushDataBean> getPushData2(String token) throws SQLException, HttpException, IOException, JSONException {

        Result<PushDataBean> result = new Result<PushDataBean>(new PushDataBean());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            // Only reached when the network is usable; exceptions from the request propagate
            // unchanged to the caller.
            result = requestPushData(token);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    /**
     * 获取推送相关数据
     *
     * @param token
     * @return
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     */
    private Result<PushDataBean> requestPushData(String token) throws SQLException, HttpException, IOException, JSONException {

        // The URL from getPushData and a PushDataTypeToken bound to this store go to
        // JsonHelper.getResult, whose result is returned as built, whatever its code.
        Result<PushDataBean> result = JsonHelper.getResult(new PTBusRequest(context).getPushData(token), new PushDataTypeToken(this));

        return result;
    }
}
