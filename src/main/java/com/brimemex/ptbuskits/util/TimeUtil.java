package com.brimemex.ptbuskits.util;

import com.brimemex.ptbuskits.common.DataParseUtil;

public class TimeUtil {
	/**
	 * A server time "yyyy-MM-dd HH:mm:ss" as the list shows it: how long ago, as
	 * DataParseUtil.formatTimeAgo gives it.
	 */
	public static String formatDateTime(String time) {
		return DataParseUtil.formatTimeAgo(time);
	}
}
