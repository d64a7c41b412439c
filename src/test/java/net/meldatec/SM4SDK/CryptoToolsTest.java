/*
 * Round-trip tests of the SDK's DESUtil and Base64 helpers, plus one check that a bad Base64
 * length throws.
 */
package net.meldatec.SM4SDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import net.meldatec.SM4SDK.crypto.des.DESUtil;
import net.meldatec.SM4SDK.tools.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CryptoToolsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void desRoundTripsStringsAndFiles() throws Exception {
		// The DES key is given as a string of 16 hex digits.
		DESUtil des = new DESUtil("5A1B2C3D4E5F6A7B");
		// Non-ASCII text checks that the string round trip keeps its characters.
		assertEquals("密钥 key", des.decryptStr(des.encryptStr("密钥 key")));

		byte[] data = new byte[3000];
		// A fixed seed gives the same 3000 bytes on every run.
		new Random(1).nextBytes(data);
		File plain = folder.newFile(), encrypted = folder.newFile(), decrypted = folder.newFile();
		Files.write(plain.toPath(), data);
		des.encryptFile(plain.getPath(), encrypted.getPath());
		des.decryptFile(encrypted.getPath(), decrypted.getPath());
		assertArrayEquals(data, Files.readAllBytes(decrypted.toPath()));
	}

	@Test
	public void base64RoundTripsTextAndArmouredBlocks() throws Exception {
		// Two bytes encode to three characters and one '=' pad.
		assertEquals("YWI=", new String(Base64.encode("ab".getBytes())));
		assertArrayEquals("ab".getBytes(), Base64.decode("YWI="));

		byte[] data = new byte[100];
		new Random(2).nextBytes(data);
		char[] block = Base64.encode("-----BEGIN KEY-----", "-----END KEY-----", data);
		// Decoding must be given the same header and footer lines used to encode.
		assertArrayEquals(data, Base64.decode("-----BEGIN KEY-----", "-----END KEY-----", block));
	}

	@Test(expected = Exception.class)
	public void base64OfBadLengthThrows() throws Exception {
		// Three characters are not a multiple of four, so decoding must throw.
		Base64.decode("YWJ");
	}
}
