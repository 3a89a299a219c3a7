/*
 * Encrypts with one built-in key and decrypts with it or with a key the caller supplies. Text
 * encrypted here reads back through decrypt(data) only when both sides use the same key string.
 */
package com.library.app.instrument;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding over UTF-8 text, cipher text as upper-case hex. The key's first 8 UTF-8
 * bytes are used. A null input gives null, an undecodable one "".
 */
public class DesUtil {

	private static final String KEY = "YOUR_ENCRYPTION_KEY";

	public static String encrypt(String data) {
		if (data == null) {
			return null;
		}
		try {
			byte[] bytes = cipher(Cipher.ENCRYPT_MODE, KEY).doFinal(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Each byte, masked to 0..255, becomes two upper-case hex digits, so n cipher bytes
			// give 2n characters. PKCS5 padding makes n a multiple of 8, so 5 text bytes encrypt
			// to 8 bytes and 16 characters.
			for (byte b : bytes) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// An encryption failure gives null, the same as a null input, whereas decrypt answers
			// its failures with "".
			return null;
		}
	}

	public static String decrypt(String data) {
		return decrypt(data, KEY);
	}

	public static String decrypt(String data, String key) {
		if (data == null || key == null) {
			return null;
		}
		// An odd length cannot split into whole hex byte pairs, so it is rejected before any
		// parsing.
		if (data.length() % 2 != 0) {
			return "";
		}
		try {
			byte[] bytes = new byte[data.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				// A pair that is not hex throws NumberFormatException, which the catch below turns
				// into "".
				bytes[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = key.getBytes("UTF-8");
		// Keys shorter than 8 bytes are padded with zero bytes up to the DES key length. Longer
		// ones are passed whole, and DESKeySpec reads only their first 8 bytes.
		DESKeySpec spec = new DESKeySpec(Arrays.copyOf(k, Math.max(8, k.length)));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher;
	}
}
