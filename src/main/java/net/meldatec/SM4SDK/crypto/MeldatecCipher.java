/*
 * Holds two integer mode constants: 1 for encryption and 2 for decryption.
 */
package net.meldatec.SM4SDK.crypto;

public class MeldatecCipher {
	public static final int ENCRYPT_MODE = 1;
	public static final int DECRYPT_MODE = 2;
}
