// Stand-in: a small working replacement for the outside library com.androidplus (StringUtil),
// which no registry serves. Only the members the app calls.
package com.androidplus.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** First part of input that matches regex, or null when none does. */
	public static String findString(String regex, String input, boolean ignoreCase) {
		Matcher matcher = Pattern.compile(regex, ignoreCase ? Pattern.CASE_INSENSITIVE : 0).matcher(input);
		return matcher.find() ? matcher.group() : null;
	}
}
