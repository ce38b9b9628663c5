/*
 * String helpers that accept null; a string of only whitespace counts as empty throughout.
 */
package com.telvebex.core.util;

public class StringUtil {

	private static String EMPTY = "";

	public static boolean isEmptyString(String s) {
		if (s == null || s.trim().length() == 0) {
			return true;
		}
		return false;
	}

	public static String emptyString() {
		return EMPTY;
	}

	public static String notNullString(String s) {
		return notNullString(s, emptyString());
	}

	/**
	 * Null or blank input becomes the replacement; any other string comes back as given,
	 * untrimmed.
	 */
	public static String notNullString(String s, String replace) {
		if (s == null || s.trim().length() == 0) {
			s = replace;
		}
		return s;
	}

	/**
	 * Any exception, including one from null input, yields the fallback.
	 */
	public static int parseToInt(String intStr, int valueIfError) {
		try {
			return Integer.parseInt(intStr);
		} catch (Exception e) {
			return valueIfError;
		}
	}

	public static float parseToFloat(String floatStr, float valueIfError) {
		try {
			return Float.parseFloat(floatStr);
		} catch (Exception e) {
			return valueIfError;
		}
	}

    public static String safeSubString(String s, int srcBegin) {
        return safeSubString(s, srcBegin, -1);
    }

	/**
	 * An srcEnd of 0 or less means "to the end", and an end past the length is clamped. For
	 * "hello", (1,3) gives "el", (1,10) gives "ello", and (3,2) or (5) give "". srcBegin must be
	 * non-negative, or substring throws StringIndexOutOfBoundsException.
	 */
	public static String safeSubString(String s, int srcBegin, int srcEnd) {

        if (isEmptyString(s)) {
            return emptyString();
        }

        if (srcBegin >= s.length() || (srcEnd > 0 && srcEnd < srcBegin)) {
            return emptyString();
        }

        if (srcEnd <= 0) {
            return s.substring(srcBegin);
        } else {
            if (srcEnd < s.length()) {
                return s.substring(srcBegin, srcEnd);
            } else {
                return s.substring(srcBegin);
            }
        }
	}
}
