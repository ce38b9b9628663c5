/*
 * Hashes a string's gb2312 bytes with MD5 and returns 32 lowercase hex digits, or the input
 * unchanged if the algorithm or charset is unavailable.
 */
package com.telvebex.core.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String getMD5Code(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(s.getBytes("gb2312"));
			byte[] b = md.digest();
			StringBuffer sb = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Bytes are signed, so -1 becomes 255, written "ff"; values under 16 get a leading
				// zero, so 10 gives "0a".
				int i = b[offset];
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(i));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			return s;
		}
	}
}
