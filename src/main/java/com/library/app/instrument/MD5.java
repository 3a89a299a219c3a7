/*
 * Hashes the UTF-8 bytes of text to 32 lower-case hex characters; a null text or any digest
 * failure is caught and gives null.
 */
package com.library.app.instrument;

import java.security.MessageDigest;

public class MD5 {

	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
