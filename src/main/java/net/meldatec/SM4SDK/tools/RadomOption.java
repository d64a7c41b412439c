/*
 * Builds random letter-and-digit strings with SecureRandom.
 */
package net.meldatec.SM4SDK.tools;

import java.security.SecureRandom;

public class RadomOption {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	/** 生成length位随机字母数字串 */
	public static String createRadomStr(int length) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			// The bound passed to nextInt is exclusive, so indices run 0 to 61; a length of zero
			// or less gives an empty string.
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
