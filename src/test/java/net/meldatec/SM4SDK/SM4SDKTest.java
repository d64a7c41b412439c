/*
 * Robolectric tests of SM4SDK against a fixed ANDROID_ID: creating, storing and deleting the
 * device key, SM4 encryption of data and streams including the standard test vector, null or false
 * on bad keys, and the version string and debug log switch.
 */
package net.meldatec.SM4SDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Random;

import net.meldatec.SM4SDK.crypto.des.DESUtil;
import net.meldatec.SM4SDK.log.MeldatecLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SM4SDKTest {
	/**
	 * Sixteen ASCII bytes, a 128-bit SM4 key.
	 */
	private static final byte[] KEY = "0123456789abcdef".getBytes();

	private Context context;
	private SM4SDK sdk;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// The stored key is DES-encrypted under this id in upper case, which the key test checks.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6a7b");
		sdk = new SM4SDK(context);
	}

	@Test
	public void deviceKeyIsKeptUnderTheDeviceIdAndDeleted() {
		assertFalse(sdk.isCreateKey());
		assertTrue(sdk.createKey());
		assertTrue(sdk.isCreateKey());
		String key = sdk.genKey();
		assertTrue(key.matches("[A-Za-z0-9]{16}"));
		// The key sits DES-encrypted in the jnsm preferences file under the key jnsm.
		String stored = context.getSharedPreferences("jnsm", 0).getString("jnsm", null);
		assertEquals(key, new DESUtil("5A1B2C3D4E5F6A7B").decryptStr(stored));
		assertTrue(sdk.delKey());
		assertFalse(sdk.isCreateKey());
	}

	@Test
	public void dataRoundTripsUnderTheDeviceKey() {
		sdk.createKey();
		byte[] key = sdk.genKey().getBytes();
		byte[] plain = "hello, SM4".getBytes();
		byte[] encrypted = sdk.encryptData(key, plain);
		// Ten bytes of plaintext pad out to one 16-byte block.
		assertEquals(16, encrypted.length);
		assertArrayEquals(plain, sdk.decryptData(key, encrypted));
	}

	@Test
	public void encryptionFollowsTheStandardVector() {
		// Both hex strings begin with a byte below 0x80, so toByteArray gives exactly 16 bytes
		// with no sign byte.
		byte[] block = new BigInteger("0123456789abcdeffedcba9876543210", 16).toByteArray();
		byte[] expected = new BigInteger("681edf34d206965e86b3e94f536e4246", 16).toByteArray();
		// A full 16-byte block gets a whole padding block after it, so the output is 32 bytes; in
		// ECB the first block alone is the vector's ciphertext.
		assertArrayEquals(expected, Arrays.copyOf(sdk.encryptData(block, block), 16));
	}

	@Test
	public void wrongKeysGiveNull() {
		// A 15-byte key is refused and reported as null, not thrown.
		assertNull(sdk.encryptData(new byte[15], KEY));
		// With the wrong key the padding check fails on decryption, which also gives null.
		assertNull(sdk.decryptData("fedcba9876543210".getBytes(), sdk.encryptData(KEY, KEY)));
	}

	@Test
	public void streamsGiveTheBytesOfData() {
		// 3000 bytes span many blocks, and 0 bytes still encrypt to one block of padding.
		for (int length : new int[] { 3000, 0 }) {
			byte[] plain = new byte[length];
			new Random(length).nextBytes(plain);
			ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
			assertTrue(sdk.encryptStream(KEY, new ByteArrayInputStream(plain), encrypted));
			// Stream output must match encryptData byte for byte.
			assertArrayEquals(sdk.encryptData(KEY, plain), encrypted.toByteArray());
			ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
			assertTrue(sdk.decryptStream(KEY, new ByteArrayInputStream(encrypted.toByteArray()), decrypted));
			assertArrayEquals(plain, decrypted.toByteArray());
		}
		assertFalse(sdk.decryptStream("fedcba9876543210".getBytes(), new ByteArrayInputStream(sdk.encryptData(KEY, KEY)), new ByteArrayOutputStream()));
	}

	@Test
	public void versionAndDebugLog() {
		assertEquals("Android SM4SDK Version:1.0\n", sdk.getSDKVersion());
		// Debug logging starts off, so only the message logged while it is on appears under the
		// tag.
		MeldatecLog.d("hidden");
		sdk.setSDKDebug(true);
		MeldatecLog.d("shown");
		sdk.setSDKDebug(false);
		assertEquals(1, ShadowLog.getLogsForTag("JNSECSM4SDK Debug--").size());
		assertEquals("shown", ShadowLog.getLogsForTag("JNSECSM4SDK Debug--").get(0).msg);
	}
}
