/*
 * Sends three kinds of requests to the server: a login by gametype and openid, a bind call that
 * takes seven strings, and a KdjnInfo lookup by local_game and url. Each public method runs the
 * same guard. If NetworkUtil reports a usable network, it delegates to a private method that
 * builds a PTBusRequest and parses the reply through JsonHelper.getResult with its own result
 * type. Otherwise it returns an empty payload with code 1 and the net_error_retry_tips message.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;

import com.androidplus.net.NetworkUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.KdjnInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

public class ThirdLoginStore {
	
	private Context context;
	
	public ThirdLoginStore(Context context){
		this.context = context;
	}
	
	public Result<UserInfo> loginThird(String gametype,String openid) throws SQLException, HttpException, IOException, JSONException{

		Result<UserInfo> result = new Result<UserInfo>(new UserInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			// Parse failures and I/O errors from the request are not caught here and reach the
			// caller as the declared exceptions.
			return requestThirdLogin(gametype,openid);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<UserInfo> requestThirdLogin(String gametype,String openid) throws SQLException, HttpException, IOException, JSONException{
		
		return JsonHelper.getResult(new PTBusRequest(context).getThirdLoginRequest(gametype,openid), new UserInfoResultType(ThirdLoginStore.this));
	}

	/**
	 * All seven parameters are Strings forwarded by position to getThirdBindRequest, so a swapped
	 * pair compiles silently. Login and bind both yield Result<UserInfo> but use different result
	 * type classes.
	 */
	public Result<UserInfo> bindThirdAccount(String local_game,String openid,String eid,String gameopenid,String bbsopenid,String gametype,String gameuid) throws SQLException, HttpException, IOException, JSONException{

		Result<UserInfo> result = new Result<UserInfo>(new UserInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			return requestThirdBind(local_game,openid,eid,gameopenid,bbsopenid,gametype,gameuid);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<UserInfo> requestThirdBind(String local_game,String openid,String eid,String gameopenid,String bbsopenid,String gametype,String gameuid) throws SQLException, HttpException, IOException, JSONException{
		
		return JsonHelper.getResult(new PTBusRequest(context).getThirdBindRequest(local_game,openid,eid,gameopenid,bbsopenid,gametype,gameuid), new UserInfoResultTypeB(ThirdLoginStore.this));
	}
	
	public Result<KdjnInfo> getKdjnInfo(String local_game,String url) throws SQLException, HttpException, IOException, JSONException{

		Result<KdjnInfo> result = new Result<KdjnInfo>(new KdjnInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			return requestKdjnInfo(local_game,url);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<KdjnInfo> requestKdjnInfo(String local_game,String url) throws SQLException, HttpException, IOException, JSONException{
		
		// The url argument goes to getMyKdjnRequest unchanged; nothing here checks it for null or
		// format.
		return JsonHelper.getResult(new PTBusRequest(context).getMyKdjnRequest(local_game, url), new KdjnInfoResultType(ThirdLoginStore.this));
	}
}
