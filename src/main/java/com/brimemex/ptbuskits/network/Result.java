/*
 * Generic wrapper that Gson fills from each server answer. code and msg describe the outcome, and
 * result holds the typed payload. Only @Expose fields take part when Gson is set to require that
 * annotation.
 */
package com.brimemex.ptbuskits.network;

import android.content.Context;

import com.brimemex.ptbuskits.R;
import com.google.gson.annotations.Expose;

/**
 * Answer envelope of every server call: code 0 is success. Codes 1 (offline) and 1003 (no data,
 * failed request or parse) are made on the client.
 */
public class Result<T> {

	@Expose
	private int code;

	@Expose
	private String msg;

	@Expose
	private T result;

	public Result() {
	}

	/**
	 * Wraps a payload without a server answer; code stays at its default 0, which reads as
	 * success.
	 */
	public Result(T result) {
		this.result = result;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getResult() {
		return result;
	}

	/** Text for a client-made code; defaultText for any other. */
	public static String getErrorTips(Context context, int code, String defaultText) {
		// Example: code 1 gives the network retry text, while code 0 or any server code such as 2
		// returns defaultText unchanged.
		if (code == 1) {
			return context.getString(R.string.net_error_retry_tips);
		}
		if (code == 1003) {
			return context.getString(R.string.no_result_retry_tips);
		}
		return defaultText;
	}
}
