/*
 * Stand-in for com.encryption.aes.AesUtil (not served by Maven Central). The app keeps its pay
 * keys encrypted (wxapi/pay/PayKeys) and opens them with decode. This stand-in decodes nothing:
 * decode returns what it is given, so the keys stay as stored.
 */
package com.encryption.aes;

public class AesUtil {

	public static String decode(String value) {
		return value;
	}
}
