/*
 * Wraps Bouncy Castle's SM4 engine with PKCS#7 padding; the direction is fixed at construction,
 * data goes through any number of update calls and then one doFinal, and each call returns a new
 * array trimmed to the bytes produced.
 */
package net.meldatec.SM4SDK.crypto.cipher;

import java.util.Arrays;

import net.meldatec.SM4SDK.crypto.MeldatecCipher;
import net.meldatec.SM4SDK.crypto.MeldatecCipherException;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SM4，128位密钥，ECB模式，PKCS#7填充
 */
public class MeldatecSM4Cipher extends MeldatecCipher {
	private final PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
			new SM4Engine(), new PKCS7Padding());

	/**
	 * @param key
	 *            16字节密钥
	 * @param mode
	 *            ENCRYPT_MODE 或 DECRYPT_MODE
	 */
	public MeldatecSM4Cipher(byte[] key, int mode) throws MeldatecCipherException {
		try {
			// Any mode but ENCRYPT_MODE decrypts; a key that is not 16 bytes throws here.
			cipher.init(mode == ENCRYPT_MODE, new KeyParameter(key));
		} catch (IllegalArgumentException e) {
			throw new MeldatecCipherException(e.getMessage());
		}
	}

	/** 处理部分数据，末块留待doFinal */
	public byte[] update(byte[] data, int offset, int length) {
		// This size is an upper bound: processBytes may write less, as it holds back a partial
		// block, and when decrypting also the last full block, which may be padding; copyOf trims
		// to the count written.
		byte[] out = new byte[cipher.getUpdateOutputSize(length)];
		int n = cipher.processBytes(data, offset, length, out, 0);
		return Arrays.copyOf(out, n);
	}

	public byte[] doFinal() throws MeldatecCipherException {
		return doFinal(new byte[0]);
	}

	public byte[] doFinal(byte[] data) throws MeldatecCipherException {
		try {
			byte[] out = new byte[cipher.getOutputSize(data.length)];
			int n = cipher.processBytes(data, 0, data.length, out, 0);
			// Adds padding when encrypting (10 bytes give 16, 16 give 32) and checks it when
			// decrypting, where a wrong key usually fails with InvalidCipherTextException.
			n += cipher.doFinal(out, n);
			return Arrays.copyOf(out, n);
		} catch (InvalidCipherTextException | DataLengthException e) {
			throw new MeldatecCipherException(e.getMessage());
		}
	}
}
