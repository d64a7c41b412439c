/*
 * Passes each written chunk through the cipher's update on its way to the target stream; only
 * close writes the doFinal output, which holds the last block and the padding.
 */
package net.meldatec.SM4SDK.crypto;

import java.io.IOException;
import java.io.OutputStream;

import net.meldatec.SM4SDK.crypto.cipher.MeldatecSM4Cipher;

/**
 * 将写入的数据经密码处理后写入输出流，关闭时写入末块
 */
public class MeldatecCipherOutputStream extends OutputStream {
	private final OutputStream out;
	private final MeldatecSM4Cipher cipher;

	public MeldatecCipherOutputStream(OutputStream out, MeldatecSM4Cipher cipher) {
		this.out = out;
		this.cipher = cipher;
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// The update call may return fewer bytes than were given, or none, while the cipher holds
		// back part of a block.
		out.write(cipher.update(b, off, len));
	}

	@Override
	public void flush() throws IOException {
		// Flushes only the target; bytes the cipher still holds are not pushed out.
		out.flush();
	}

	@Override
	public void close() throws IOException {
		try {
			out.write(cipher.doFinal());
		} catch (MeldatecCipherException e) {
			throw new IOException(e.getMessage());
		}
		out.close();
	}
}
