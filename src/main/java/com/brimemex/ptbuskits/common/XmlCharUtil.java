package com.brimemex.ptbuskits.common;

import com.androidplus.util.StringUtil;

/**
 * To process the string which contains invalid xml char.
 *
 */
public class XmlCharUtil {

	/**
	 * Check whether the source string contain invalid xml char. invalid xml
	 * char will cause xml parser exception.
	 */
	public static boolean containsInvalidXmlChar(String source) {
		// Null or empty input counts as having no invalid chars.
		if (!StringUtil.isNullOrEmpty(source)) {
			int length = source.length();
			for (int i = 0; i < length; i++) {
				if (!isValidXmlChar(source.charAt(i))) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Whether the char is allowed in xml.
	 */
	private static boolean isValidXmlChar(char c) {
		return (
				(c == 0x0)
						|| (c == 0x9)
						|| (c == '\n')
						|| (c == 0xA)
						|| (c == 0xD)
						|| (c >= 0x20 && c <= 0xD7FF)
						|| (c >= 0xE000 && c <= 0xFFFD)
						|| (c >= 0x10000 && c <= 0x10FFFF)
		);
	}

	/**
	 * Remove invalid xml char from source string.
	 */
	public static String removeInvalidXmlChars(String source) {
		// When nothing is removed, including null or empty input, the same instance is returned.
		if (containsInvalidXmlChar(source)) {
			char tempC;
			int length = source.length();
			StringBuilder resultStringBuilder = null;

			for (int i = 0; i < length; i++) {
				tempC = source.charAt(i);
				if (isValidXmlChar(tempC)) {
					// The builder is only created once a valid char is seen, so a null builder
					// means every char was dropped.
					if (resultStringBuilder == null) {
						resultStringBuilder = new StringBuilder(source.length());
					}
					resultStringBuilder.append(tempC);
				}
			}

			// every char was invalid
			if (resultStringBuilder == null) {
				return "";
			}
			if (resultStringBuilder.length() != length) {
				return resultStringBuilder.toString();
			}
		}

		return source;
	}
}
