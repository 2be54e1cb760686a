package com.brimemex.ptbuskits.common;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Checks of the login and register forms. The int checks answer 0 empty, 1 valid, 2 illegal (for
 * a password: sequential digits; for a code: not the one sent), 3 password too short, 4 password
 * too simple (one repeated character).
 */
public class InputValidator {
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");

	/** Letters, digits, underscore and Chinese characters, 2 to 16 of them. */
	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_\u4e00-\u9fa5]{2,16}");

	private static final int PASSWORD_MIN_LENGTH = 6;

	public static String getText(EditText edit) {
		return edit.getText().toString().trim();
	}

	public static String getInputText(EditText edit) {
		return getText(edit);
	}

	public static boolean isPhone(String text) {
		return PHONE.matcher(text).matches();
	}

	public static int checkPhone(String phone) {
		if (phone.length() == 0) {
			return 0;
		}
		return isPhone(phone) ? 1 : 2;
	}

	public static int checkName(String name) {
		if (name.length() == 0) {
			return 0;
		}
		return NAME.matcher(name).matches() ? 1 : 2;
	}

	public static int validateUsername(String name) {
		return checkName(name);
	}

	public static int checkPassword(String password) {
		if (password.length() == 0) {
			return 0;
		}
		if (password.length() < PASSWORD_MIN_LENGTH) {
			return 3;
		}
		if (isSequentialDigits(password)) {
			return 2;
		}
		if (password.replace(password.substring(0, 1), "").length() == 0) {
			return 4;
		}
		return 1;
	}

	public static int validatePassword(String password) {
		return checkPassword(password);
	}

	public static int checkPasswordStrength(String password) {
		return checkPassword(password);
	}

	/** 0 when nothing is typed, else 1: the server checks the code itself when it is sent. */
	public static int checkIdCode(String typed) {
		return typed.length() == 0 ? 0 : 1;
	}

	/** Digits that all rise or all fall by one, such as 123456 or 987654. */
	private static boolean isSequentialDigits(String text) {
		if (!text.matches("\\d+")) {
			return false;
		}
		int step = text.charAt(1) - text.charAt(0);
		if (step != 1 && step != -1) {
			return false;
		}
		for (int i = 2; i < text.length(); i++) {
			if (text.charAt(i) - text.charAt(i - 1) != step) {
				return false;
			}
		}
		return true;
	}
}
