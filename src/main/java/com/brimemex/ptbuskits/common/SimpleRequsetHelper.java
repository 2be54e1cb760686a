/*
 * Fetches JSON text and parses it into a Result<T> with JsonHelper. The text comes from one of
 * three sources: the loadDefaultData hook, a URL with parameters through PTBusRequest, or a raw
 * resource. checkNetwork runs first in every method and returns true when the device is offline.
 * In that case the Result comes back with code 1 and the network-error message, and no source is
 * read. When a read or parse throws, requestUrl and requestLocal return code 1003 with the
 * no-result message.
 */
package com.brimemex.ptbuskits.common;

import android.content.Context;

import com.androidplus.net.NetworkUtil;
import com.androidplus.util.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpException;

public class SimpleRequsetHelper {
    Context context;
    
    public SimpleRequsetHelper(Context context) {
		super();
		this.context = context;
	}

	public <T> Result<T> request(TypeToken<Result<T>> typeToken) {
		Result<T> retVal = new Result<T>();
		
		// !checkNetwork means the network is up, since checkNetwork returns true only when
		// offline.
		if (!checkNetwork(retVal)) {
			try {
				String result = loadDefaultData();
				retVal = JsonHelper.getResult(result, typeToken);
				return retVal;
			} catch (Exception e) {
				// On failure the network is checked again. If it dropped, checkNetwork sets code 1
				// and its message, and 1003 applies only when that message is null or empty. If
				// the network is still up, retVal is returned exactly as constructed.
				if (!checkNetwork(retVal)) {
	        		if (StringUtil.isNullOrEmpty(retVal.getMsg())) {
		        		retVal.setCode(1003);
		        		retVal.setMsg(context.getString(R.string.no_result_retry_tips));
	        		}
				}
				e.printStackTrace();
			}
		}
		
		return retVal;
	}
	
	public <T> Result<T> requestUrl(String url, Map<String, String> params, TypeToken<Result<T>> typeToken) {
		Result<T> retVal = new Result<T>();
		
		if (!checkNetwork(retVal)) {
			try {
				String result = requestMap(url, params);
				retVal = JsonHelper.getResult(result, typeToken);
				return retVal;
			} catch (Exception e) {
				retVal.setCode(1003);
        		retVal.setMsg(context.getString(R.string.no_result_retry_tips));
				e.printStackTrace();
			}
		}
		
		return retVal;
	}

	public <T> Result<T> requestLocal(int rawResId, TypeToken<Result<T>> typeToken) {
		Result<T> retVal = new Result<T>();
		
		// The network check guards the local resource read as well, so this method also returns
		// code 1 while offline.
		if (!checkNetwork(retVal)) {
			try {
				String result = new ReadLocalResource(context).readRawResource(rawResId);
				retVal = JsonHelper.getResult(result, typeToken);
				return retVal;
			} catch (Exception e) {
				retVal.setCode(1003);
	    		retVal.setMsg(context.getString(R.string.no_result_retry_tips));
				e.printStackTrace();
			}
		}
		
		return retVal;
	}
	
	/**
	 * Fills retVal in place and returns true when offline. Callers read a false result as "go
	 * ahead".
	 */
	private boolean checkNetwork(Result<?> retVal) {
		if (!NetworkUtil.getInstance(context).isNetworkOK()) {
    		retVal.setCode(1);
    		retVal.setMsg(context.getString(R.string.net_error_retry_tips));
    		return true;
    	}
		
		return false;
	}
	
	/**
	 * Hook that subclasses override to supply the text that request() parses.
	 */
	protected String loadDefaultData() throws HttpException, IOException {
		return "";
	}

	/**
	 * Overridable, so a subclass can change how the URL and parameters are fetched.
	 */
	protected String requestMap(String url, Map<String, String> params) throws HttpException, IOException {
		return new PTBusRequest(context).getMapRequest(url, params);
	}
}
