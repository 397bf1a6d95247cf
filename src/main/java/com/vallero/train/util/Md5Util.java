package com.vallero.train.util;

import java.security.MessageDigest;

public class Md5Util {
	public static final String md5Hex(String p_Str) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			// The bytes use the platform default charset, so non-ASCII input can hash differently
			// across devices.
			byte s[] = p_Str.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(s);

			byte b[] = mdInst.digest();
			int j = b.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = b[i];
				// Splits each byte into its high and low nibble, giving 32 lowercase hex
				// characters for the 16-byte digest.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}

			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if the digest fails.
		return null;
	}

}
