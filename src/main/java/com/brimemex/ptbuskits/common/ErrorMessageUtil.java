/*
 * Builds one map from result code to message at class load and shows the message in a TextView, as
 * a toast, or both. The static block walks the public fields of ErrorCodeConstants, reads each
 * int, finds the same-named field in ErrorMessageConstants and stores its text; codes lacking a
 * partner are skipped.
 */
package com.brimemex.ptbuskits.common;

import android.content.Context;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 返回错误码工具类
 */
public class ErrorMessageUtil {

	/**
	 * 错误码(int)--错误提示信息(String)
	 */
	public static final Map<Integer, String> ERROR_MESSAGES = new HashMap<Integer, String>(60);

	static {
		for (Field code : ErrorCodeConstants.class.getFields()) {
			try {
				// getInt on a static field ignores its object argument.
				int key = code.getInt(ErrorCodeConstants.class);
				Field message = ErrorMessageConstants.class.getField(code.getName());
				Object value = message.get(ErrorMessageConstants.class);
				ERROR_MESSAGES.put(key, value.toString());
			} catch (IllegalAccessException e) {
			} catch (NoSuchFieldException e) {
			}
		}
	}

	/**
	 * 根据错误码查找对应的错误提示信息
	 */
	public static void setErrorText(int errorCode, TextView errorTv) {
		// A code missing from the map gives null, and that null is what the TextView receives.
		String errorText = ERROR_MESSAGES.get(errorCode);
		errorTv.setText(errorText);
	}

	/**
	 * 根据错误码查找对应的错误提示信息，采用 Toast 形式直接提示
	 */
	public static void showErrorToast(int errorCode, Context c) {
		String errorText = ERROR_MESSAGES.get(errorCode);
		ToastManager.getInstance(c).makeToast(errorText, false);
	}

	/**
	 * 根据错误码查找对应的错误提示信息
	 */
	public static void showError(int errorCode, TextView errorTv, Context c) {
		setErrorText(errorCode, errorTv);
		showErrorToast(errorCode, c);
	}
}
