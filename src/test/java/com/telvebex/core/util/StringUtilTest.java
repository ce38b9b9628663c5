/*
 * Tests StringUtil's blank checks, null and blank fallbacks, number parsing, and substring bounds,
 * without Android.
 */
package com.telvebex.core.util;

import static com.telvebex.core.util.StringUtil.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void blanksFallbacksAndParsing() {
		// Whitespace-only text counts as empty, the same as null.
		assertTrue(isEmptyString(null) && isEmptyString(" \t"));
		assertFalse(isEmptyString(" a"));
		assertEquals("", notNullString(null));
		assertEquals("x", notNullString(" ", "x"));
		assertEquals(12, parseToInt("12", -1));
		assertEquals(-1, parseToInt("1.5", -1));
		assertEquals(2.5f, parseToFloat("2.5", 0f), 0f);
		assertEquals(7f, parseToFloat(null, 7f), 0f);
	}

	@Test
	public void safeSubStringStaysInBounds() {
		// safeSubString clamps the end to the length and treats an end of 0 as the string's end; a
		// start at or past the length, or past the end index, gives "".
		assertEquals("", safeSubString("", 0, 2));
		assertEquals("", safeSubString("abc", 3, 5));
		assertEquals("bc", safeSubString("abc", 1));
		assertEquals("bc", safeSubString("abc", 1, 0));
		assertEquals("b", safeSubString("abc", 1, 2));
		assertEquals("bc", safeSubString("abc", 1, 3));
		assertEquals("bc", safeSubString("abc", 1, 9));
		assertEquals("", safeSubString("abc", 2, 1));
	}
}
