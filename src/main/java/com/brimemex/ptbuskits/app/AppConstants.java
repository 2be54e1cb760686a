/*
 * Shared flag values: the status and flag pairs use "0" for no and "1" for yes, and the two modes
 * are the ints 0 and 1.
 */
package com.brimemex.ptbuskits.app;

public class AppConstants {
	public static final String STATUS_NO = "0";
	public static final String STATUS_YES = "1";

	public static final String CODE_98 = "98";
	public static final String CODE_99 = "99";

	public static final String FLAG_NO = "0";
	public static final String FLAG_YES = "1";

	public static final int MODE_FIRST = 0;
	public static final int MODE_SECOND = 1;
}
