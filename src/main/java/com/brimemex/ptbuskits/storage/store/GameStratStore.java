/*
 * Fetches strategy data for a game over the network and parses it into a Result of GameStratInfo.
 * getGameStrat checks connectivity and returns code 1 with the retry message when offline.
 * Otherwise it hands off to fetchStratList, which requests, logs and parses the JSON. Unlike the
 * forum requests, exceptions are not caught here; they pass to the caller.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;
import android.util.Log;

import com.androidplus.net.NetworkUtil;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.GameStratInfo;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 * 游戏Strategy详细-数据请求部分-即网络请求
 */
public class GameStratStore {

    private Context context;

    public GameStratStore(Context context) {
        this.context = context;
    }

    public Result<GameStratInfo> getGameStrat(String gameId) throws SQLException, HttpException, IOException, JSONException {
        // The placeholder holding an empty GameStratInfo is only returned on the offline path;
        // online, the parsed result replaces it completely.
        Result<GameStratInfo> result = new Result<GameStratInfo>(new GameStratInfo());
        if (!NetworkUtil.getInstance(context).isNetworkOK()) {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        } else {
            result = fetchStratList(gameId);
        }
        return result;
    }

    private Result<GameStratInfo> fetchStratList(String strat_url) throws SQLException, HttpException, IOException, JSONException {
        Result result;
        String json;
        PTBusRequest request = new PTBusRequest(context);
        // The gameId arrives here as strat_url and is sent as the first argument, with an empty
        // string as the second.
        json = request.getStratList(strat_url,"");
        Log.e("gameStratInfoFromNet", "game_id" + " = " + strat_url);
        Log.e("gameStratInfoFromNet", "json" + " = " + json);
        // The TypeToken keeps the generic payload type, so JsonHelper can build GameStratInfo
        // inside the Result.
        final TypeToken<Result<GameStratInfo>> token = new TypeToken<Result<GameStratInfo>>() {};
        result = JsonHelper.getResult(json, token);
        return result;
    }
}
