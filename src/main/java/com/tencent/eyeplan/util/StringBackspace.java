package com.tencent.eyeplan.util;

/**
 * Removes the last character typed; empty input stays empty.
 */
public class StringBackspace {

	public static String deleteLastChar(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		return s.substring(0, s.length() - 1);
	}

	public static String backspace(String s) {
		return deleteLastChar(s);
	}

	public static String removeLastChar(String s) {
		return deleteLastChar(s);
	}
}
