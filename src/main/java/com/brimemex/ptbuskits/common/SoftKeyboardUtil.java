package com.brimemex.ptbuskits.common;

import android.app.Activity;

import com.brimemex.ptbuskits.util.KeyboardUtil;

public class SoftKeyboardUtil {
	public static void hide(Activity activity) {
		KeyboardUtil.hideKeyboard(activity);
	}
}
