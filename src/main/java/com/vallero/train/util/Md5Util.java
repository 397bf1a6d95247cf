/*
 * MD5-hashes text into 32 lowercase hex characters, or returns null on any failure, including null
 * text.
 */
package com.vallero.train.util;

import java.security.MessageDigest;

public class Md5Util {
	public static final String md5Hex(String text) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte input[] = text.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(input);

			byte digest[] = mdInst.digest();
			int j = digest.length;
			char hex[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte value = digest[i];
				// The mask after >>> drops the sign bits: byte 0xA5 widens to 0xFFFFFFA5, shifts
				// to 0x0FFFFFFA and masks to 0xA, giving "a5".
				hex[k++] = hexDigits[value >>> 4 & 0xf];
				hex[k++] = hexDigits[value & 0xf];
			}

			return new String(hex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
