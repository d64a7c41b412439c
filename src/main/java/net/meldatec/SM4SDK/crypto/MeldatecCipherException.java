/*
 * A checked exception that carries only a text message and no cause.
 */
package net.meldatec.SM4SDK.crypto;

public class MeldatecCipherException extends Exception {

	public MeldatecCipherException(String message) {
		super(message);
	}
}
