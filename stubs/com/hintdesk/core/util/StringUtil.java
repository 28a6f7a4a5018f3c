package com.hintdesk.core.util;

/**
 * Stand-in for the string helper of an outside utility library that can't be had here: only the
 * one method the app calls.
 */
public class StringUtil {

	public static boolean isNullOrWhitespace(String s) {
		return s == null || s.trim().length() == 0;
	}
}
