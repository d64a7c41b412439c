/*
 * Wraps the JCE "DES" cipher around one key built from a string's bytes. The key is set by a
 * constructor or a setKey overload, and every later call shares it. encryptStr turns UTF-8 text
 * into Base64 ciphertext, and decryptStr reverses those steps. The file methods stream a whole
 * file through a freshly initialised Cipher. The string methods rethrow failures unchecked, while
 * the file methods let checked exceptions through.
 */
package net.meldatec.SM4SDK.crypto.des;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import net.meldatec.SM4SDK.tools.Base64;

public class DESUtil {
	/**
	 * This stays null until a setKey overload runs, so encrypting or decrypting before then fails
	 * in Cipher.init and surfaces as an exception.
	 */
	Key key;

	public DESUtil() {
	}

	public DESUtil(String strKey) {
		setKey(strKey);
	}

	public Key getKey() {
		return key;
	}

	public void setKey(Key key1) {
		key = key1;
	}

	public void setKey(String strKey) {
		try {
			// The bytes come from the platform default charset. DESKeySpec uses only the first 8
			// bytes and rejects shorter input, so a key string under 8 bytes ends as a
			// RuntimeException.
			byte[] keyParameter = strKey.getBytes();
			DESKeySpec dks = new DESKeySpec(keyParameter);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			key = keyFactory.generateSecret(dks);
		} catch (Exception e) {
			throw new RuntimeException("meldatec cipher DESUtil  " + e);
		}
	}

	public String encryptStr(String strMing) {
		String strMi = "";
		try {
			byte[] byteMing = strMing.getBytes("UTF-8");
			byte[] byteMi = encryptByte(byteMing);
			// The Base64 output has no line breaks; decryptStr reads it back because
			// Base64.decode(String) strips spaces, CR and LF before decoding.
			strMi = new String(Base64.encode(byteMi));
		} catch (Exception e) {
			throw new RuntimeException("meldatec cipher DESUtil  " + e);
		} finally {
		}
		return strMi;
	}

	public String decryptStr(String strMi) {
		String strMing = "";
		try {
			byte[] byteMi = Base64.decode(strMi);
			byte[] byteMing = decryptByte(byteMi);
			strMing = new String(byteMing, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException("meldatec cipher DESUtil  " + e);
		} finally {
		}
		return strMing;
	}

	private byte[] encryptByte(byte[] data) {
		byte[] byteFina = null;
		try {
			// A new Cipher is made on every call, so no cipher state is shared between calls. The
			// bare "DES" name leaves the mode and padding to the provider's defaults.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byteFina = cipher.doFinal(data);
		} catch (Exception e) {
			throw new RuntimeException("meldatec cipher DESUtil  " + e);
		} finally {
		}
		return byteFina;
	}

	private byte[] decryptByte(byte[] data) {
		byte[] byteFina = null;
		try {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byteFina = cipher.doFinal(data);
		} catch (Exception e) {
			throw new RuntimeException("meldatec cipher DESUtil  " + e);
		} finally {
		}
		return byteFina;
	}

	public void encryptFile(String file, String destFile) throws Exception {

		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);

		InputStream is = new FileInputStream(file);
		try {
			OutputStream out = new FileOutputStream(destFile);
			try {
				// Bytes are encrypted as they are pulled through this stream, and each chunk read
				// is written straight to the destination file.
				CipherInputStream cis = new CipherInputStream(is, cipher);

				byte[] buffer = new byte[1024];
				int r;
				while ((r = cis.read(buffer)) > 0) {
					out.write(buffer, 0, r);
				}
				cis.close();
			} finally {
				out.close();
			}
		} finally {
			is.close();
		}
	}

	public void decryptFile(String file, String dest) throws Exception {

		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key);

		InputStream is = new FileInputStream(file);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				// Bytes are decrypted as they are written. Closing cos below runs the final cipher
				// step, so the last block only reaches the file at that point.
				CipherOutputStream cos = new CipherOutputStream(out, cipher);

				byte[] buffer = new byte[1024];
				int r;
				// read returns -1 only at end of file; a zero-length read just writes nothing.
				while ((r = is.read(buffer)) >= 0) {
					cos.write(buffer, 0, r);
				}
				cos.close();
			} finally {
				out.close();
			}
		} finally {
			is.close();
		}
	}
}
