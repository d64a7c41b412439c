/*
 * Serves a source stream's bytes after they pass through the cipher: 1024-byte chunks go through
 * update, and when the source ends the doFinal output follows.
 */
package net.meldatec.SM4SDK.crypto;

import java.io.IOException;
import java.io.InputStream;

import net.meldatec.SM4SDK.crypto.cipher.MeldatecSM4Cipher;

/**
 * 读出输入流经密码处理后的数据
 */
public class MeldatecCipherInputStream extends InputStream {
	private final InputStream in;
	private final MeldatecSM4Cipher cipher;
	private byte[] buffer = new byte[0];
	private int position = 0;
	private boolean finished = false;

	public MeldatecCipherInputStream(InputStream in, MeldatecSM4Cipher cipher) {
		this.in = in;
		this.cipher = cipher;
	}

	@Override
	public int read() throws IOException {
		// A loop, not an if, because update can return an empty array while the padded cipher
		// holds back part of a block, so reading goes on until bytes come out or the stream is
		// finished.
		while (position == buffer.length) {
			if (finished) {
				return -1;
			}
			byte[] cache = new byte[1024];
			int nRead = in.read(cache);
			if (nRead == -1) {
				finished = true;
				try {
					buffer = cipher.doFinal();
				} catch (MeldatecCipherException e) {
					throw new IOException(e.getMessage());
				}
			} else {
				buffer = cipher.update(cache, 0, nRead);
			}
			position = 0;
		}
		// The & 0xff maps a signed byte to 0 to 255, so a 0xFF byte is never taken for end of
		// stream (-1).
		return buffer[position++] & 0xff;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
