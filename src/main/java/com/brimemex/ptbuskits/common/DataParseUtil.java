/*
 * Static helpers that turn server strings into dates, numbers, booleans and text, and render dates
 * as relative Chinese labels or formatted strings. parseDate is the shared entry point:
 * formatTimeAgo and isToday parse with the per-thread date-time format, then compare day strings
 * from the per-thread date-only format. Many helpers swallow failures and return a fallback (null,
 * 0, false, the caller's default or partial text) instead of throwing, so callers must check for
 * those values.
 */
package com.brimemex.ptbuskits.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DataParseUtil {
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/**
	 * SimpleDateFormat keeps mutable state while parsing and formatting, so each thread gets its
	 * own instance; this pattern must match the server's timestamp text for parseDate to succeed.
	 */
	private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>(){
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};
	/**
	 * Date-only format used to compare calendar days by string equality in the device's default
	 * time zone.
	 */
	private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>(){
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
	/**
	 * 解析服务器上传回来的日期
	 */
	public static Date parseDate(String date) {
		Date ret = null;
		try {
			// Text that does not fit yyyy-MM-dd HH:mm:ss leaves ret null; the string is read in
			// the default time zone.
			ret = DATE_TIME_FORMAT.get().parse(date);
		} catch (ParseException e) {
		}
		return ret;
	}

	/**
	 * 格式化时间,显示多久前
	 */
	public static String formatTimeAgo(String time) {
		Date date = parseDate(time);
		if (date == null) {
			return "Unknown";
		}

		String result;

		Calendar now = Calendar.getInstance();

		String today = DATE_FORMAT.get().format(now.getTime());
		String ago = DATE_FORMAT.get().format(date);

		// On the same calendar day the label is whole elapsed hours, e.g. 150 minutes gives 2;
		// under one hour it shows minutes, clamped to at least 1, so 20 seconds reads as 1 minute.
		if (today.equals(ago)) { // today
			int hours = (int) ((now.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60));
			if (hours == 0) {
				hours = (int) Math.max(
						(now.getTimeInMillis() - date.getTime()) / (1000 * 60), 1);
				result = hours + "分钟前";
			} else {
				result = hours + "小时前";
			}

		} else {
			final long HOURS = 24 * 60 * 60 * 1000;
			// Days are whole 24-hour blocks counted from the epoch in the device's local time
			// zone. A result of 0 falls back to hours or minutes.
			int days = (int) ((now.getTimeInMillis() + now.getTimeZone().getOffset(now.getTimeInMillis())) / HOURS
					- (date.getTime() + now.getTimeZone().getOffset(date.getTime())) / HOURS);
			if (days == 0) {
				int hours = (int) ((now.getTimeInMillis() - date.getTime()) / (1000 * 60 * 60));
				if (hours == 0) {
					hours = (int) Math.max((now.getTimeInMillis() - date.getTime())
							/ (1000 * 60), 1);
					result = hours + "分钟前";
				} else {
					result = hours + "小时前";
				}
			} else {
				// Trace: 1 gives yesterday, 2 the day before, 3 to 10 a count of days, over 10 the
				// plain date; a negative count, from a timestamp in the future, falls through to
				// the empty string.
				if (days == 1) {
					result = "昨天";
				} else if (days == 2) {
					result = "前天";
				} else if (days > 2 && days <= 10) {
					result = days + "天前";
				} else if (days > 10) {
					result = DATE_FORMAT.get().format(date);
				} else {
					result = "";
				}
			}
		}
		return result;
	}

	public static boolean isToday(String date){
		Date d = parseDate(date);
		Date now = new Date();
		// Any time on the current local date counts as today; unparseable input gives false.
		if(d != null && DATE_FORMAT.get().format(now).equals(DATE_FORMAT.get().format(d))){
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串是否为空或只含空白字符
	 */
	public static boolean isBlank(String str) {
		boolean flag = true;
		if (str == null || "".equals(str)) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Only space, tab, CR and LF count as blank; any other character, including other
			// Unicode whitespace, makes the string non-blank.
			if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
				continue;
			} else {
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * 检查email是否合法
	 */
	public static boolean isEmail(String email) {
		if (email == null || email.trim().length() == 0) {
			return false;
		}
		return EMAIL_PATTERN.matcher(email).matches();
	}

	/**
	 * 解析字符串,将字符串解析为int, 若失败返回默认的值
	 */
	public static int parseIntOrDefault(String num, int defaultValue) {
		try {
			// On any exception, including null or text like "12a", the caller's default comes back
			// unchanged.
			defaultValue = Integer.parseInt(num);
		} catch (Exception e) {

		}
		return defaultValue;
	}

	/**
	 * 将对象转化成整型,失败返回0
	 */
	public static int toIntOrZero(Object obj) {
		// Goes through toString, so a Double 3.0 becomes "3.0", fails integer parsing and yields
		// 0.
		return obj != null ? parseIntOrDefault(obj.toString(), 0) : 0;
	}

	/**
	 * 转化成长型
	 */
	public static long parseLong(String num) {
		try {
			long val = Long.parseLong(num);
			return val;
		} catch (Exception e) {

		}
		// A failed parse returns 0, which callers cannot tell apart from the input "0".
		return 0;
	}

	public static boolean parseBoolean(String value) {
		try {
			// Only "true" in any letter case yields true; null, "yes" or "1" give false.
			return Boolean.parseBoolean(value);
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 从InputStream中读取字符串
	 */
	public static String readStream(InputStream in) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder builder = new StringBuilder();
		String line;
		try {
			// readLine strips line endings and lines are joined with no separator, so "a\nb" comes
			// back as "ab"; bytes are decoded with the platform default charset.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The caller's stream is closed here even after a read failure, so it cannot be
				// reused; after an IOException the text read so far is returned.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

	public static String formatSecondsTimestamp(String s) {
		// Input is whole seconds since the epoch, scaled to milliseconds; non-numeric text throws
		// NumberFormatException to the caller because the parse sits outside the try.
		Date date = new Date(Long.parseLong(s) * 1000);
		String rv = "";
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			rv = sf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rv;
	}

	public static String formatMillisTimestamp(String s) {
		Date date = new Date(Long.parseLong(s));
		String rv = "";
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			rv = sf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rv;
	}

    /**
     * 参数为秒级时间戳
     */
    public static String formatEpochDay(long seconds) {
        // Seconds become milliseconds, then only the date part is formatted, in the default time
        // zone.
        Date dt = new Date(1000L * seconds);
        String rv = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            rv = sf.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rv;
    }
}
