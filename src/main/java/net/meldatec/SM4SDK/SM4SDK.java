/*
 * Wraps an SM4 cipher and a software key that SoftKeyTools keeps under the fixed label "jnsm". All
 * key methods use the static context, which the constructor sets and every instance shares. The
 * encrypt and decrypt methods take raw key bytes from the caller and never read the stored key.
 * The stream pair copies through a 1024-byte buffer and closes both caller streams.
 */
package net.meldatec.SM4SDK;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.meldatec.SM4SDK.crypto.MeldatecCipherException;
import net.meldatec.SM4SDK.crypto.MeldatecCipherInputStream;
import net.meldatec.SM4SDK.crypto.MeldatecCipherOutputStream;
import net.meldatec.SM4SDK.crypto.cipher.MeldatecSM4Cipher;
import net.meldatec.SM4SDK.log.MeldatecLog;
import net.meldatec.SM4SDK.tools.RadomOption;
import net.meldatec.SM4SDK.tools.SoftKeyTools;

public class SM4SDK {
	private static final int CACHESIZE = 1024;
	private static final String KEYLABELNAME = "jnsm";

	/**
	 * This field is static and public, so constructing any SM4SDK replaces the context for all
	 * instances. The key methods use whichever context was set last.
	 */
	public static Context context = null;

	private static String version = "1.0";

	public String getSDKVersion() {
		StringBuffer sb = new StringBuffer();
		sb.append("Android SM4SDK Version:" + version + "\n");
		return sb.toString();
	}

	public SM4SDK(Context context) {
		this.setContext(context);
	}

	/**
	 * 调试模式
	 * 
	 * @param value
	 *            参数 true，调式状态
	 */
	public void setSDKDebug(boolean value) {
		MeldatecLog.DEBUG = value;
	}

	/**
	 * 设置应用上下文
	 * 
	 * @param context
	 */
	private static void setContext(Context context) {
		SM4SDK.context = context;
	}

	/**
	 * 判断密钥是否存在
	 * 
	 * @return true 存在 false 不存在
	 */
	public boolean isCreateKey() {

		boolean result = false;

		// Any exception from SoftKeyTools counts as no key, and so does a null or empty stored
		// value.
		try {
			SoftKeyTools key = new SoftKeyTools(context, KEYLABELNAME);

			String value = key.getKey(KEYLABELNAME);

			if (value != null && value.length() > 0) {
				result = true;
			} else {
				result = false;
			}

		} catch (Exception ex) {

			result = false;
		}

		return result;
	}

	/**
	 * 创建密钥
	 * 
	 * @return true 标识创建成功! false 标识失败
	 */
	public boolean createKey() {
		// The key string is built before the try, so a failure inside RadomOption is not caught
		// here and propagates to the caller.
		String keyStr = RadomOption.createRadomStr(16);

		boolean result = false;

		try {
			SoftKeyTools key = new SoftKeyTools(context, KEYLABELNAME);

			key.saveKey(KEYLABELNAME, keyStr);

			result = true;

		} catch (Exception ex) {

			result = false;
		}

		return result;
	}

	/**
	 * 删除软件密钥
	 * 
	 * @return
	 */
	public boolean delKey() {
		boolean result = false;

		// Returns true whether or not a key existed, so callers cannot tell a deletion from a
		// no-op. Exceptions from SoftKeyTools here are not caught.
		if (isCreateKey()) {
			SoftKeyTools key = new SoftKeyTools(context, KEYLABELNAME);

			key.delKey();

			result = true;
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 获取密钥
	 * 
	 * @return
	 */
	public String genKey() {
		
		// Unlike isCreateKey, this does not catch exceptions from SoftKeyTools.
		SoftKeyTools key = new SoftKeyTools(context, KEYLABELNAME);

		return key.getKey(KEYLABELNAME);
		
	}

	/**
	 * 数据加密
	 * 
	 * @param key
	 *            加密密钥
	 * @param plainBytes
	 *            待加密字节数据
	 * @return 加密后的字节数据
	 */
	public byte[] encryptData(byte[] key, byte[] plainBytes) {
		byte[] result = null;

		// Only MeldatecCipherException is caught: it is printed and the method returns null, so
		// callers must check the result for null.
		try {
			MeldatecSM4Cipher sm4Cipher = new MeldatecSM4Cipher(key, MeldatecSM4Cipher.ENCRYPT_MODE);
		
			result = sm4Cipher.doFinal(plainBytes);

		} catch (MeldatecCipherException e) {

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 数据解密
	 * 
	 * @param key
	 *            解密密钥byte[]
	 * @param encBytes
	 *            待解密字节数组byte[]
	 * @return 解密后的字节数组byte[]
	 */
	public byte[] decryptData(byte[] key, byte[] encBytes) {

		byte[] result = null;

		try {
			// Same failure rule as encryptData: a cipher error yields null.
			MeldatecSM4Cipher sm4Cipher = new MeldatecSM4Cipher(key, MeldatecSM4Cipher.DECRYPT_MODE);
			result = sm4Cipher.doFinal(encBytes);

		} catch (MeldatecCipherException e) {

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 加密输入流中的数据并写入输出流
	 * 
	 * @param key
	 *            加密密钥
	 * @param in
	 *            待加密数据输入流
	 * @param out
	 *            加密后数据输出流
	 * @return 加密结果 true表示成功 false表示失败
	 */
	public boolean encryptStream(byte[] key, InputStream in,
			OutputStream out) {
		boolean result = false;

		MeldatecCipherInputStream cipherIn = null;
		try {
			MeldatecSM4Cipher sm4Cipher = new MeldatecSM4Cipher(key, MeldatecSM4Cipher.ENCRYPT_MODE);
			
			// Encryption happens on the read side. The wrapping input stream yields ciphertext,
			// which is copied to out unchanged in chunks of up to CACHESIZE bytes.
			cipherIn = new MeldatecCipherInputStream(in, sm4Cipher);

			byte[] cache = new byte[CACHESIZE];

			int nRead = 0;

			while ((nRead = cipherIn.read(cache)) != -1) {

				out.write(cache, 0, nRead);

				out.flush();
			}

			result = true;

		} catch (MeldatecCipherException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		} finally {

			// Both caller streams are closed here, on success or failure, so the caller must not
			// use them afterwards. An IOException while closing is only printed and does not
			// change the result.
			try {
				if (cipherIn != null) {
					cipherIn.close();
				}
				in.close();
				out.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 解密输入流中的数据并写入输出流
	 * 
	 * @param key
	 *            解密密钥
	 * @param in
	 *            待解密数据输入流
	 * @param out
	 *            解密后数据输出流
	 * @return 解密结果 true表示成功 false表示失败
	 */
	public boolean decryptStream(byte[] key, InputStream in,
			OutputStream out) {

		boolean result = false;
		MeldatecCipherOutputStream cipherOut = null;

		try {
			MeldatecSM4Cipher sm4Cipher = new MeldatecSM4Cipher(key, MeldatecSM4Cipher.DECRYPT_MODE);

			// Decryption happens on the write side, the reverse of encryptStream: ciphertext
			// chunks from in are written into cipherOut, which passes plaintext on to out.
			cipherOut = new MeldatecCipherOutputStream(out, sm4Cipher);

			byte[] cache = new byte[CACHESIZE];

			int nRead = 0;

			while ((nRead = in.read(cache)) != -1) {
				cipherOut.write(cache, 0, nRead);

				cipherOut.flush();
			}

			result = true;

		} catch (MeldatecCipherException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {

			// Closes cipherOut first, then out and in. An IOException here turns the result to
			// false even after a complete copy.
			try {
				if (cipherOut != null) {
					cipherOut.close();
				}
				out.close();
				in.close();
			} catch (IOException e) {

				e.printStackTrace();
				result = false;
			}

		}

		return result;
	}
	
}
