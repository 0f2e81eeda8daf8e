package com.zendania.DaDa.utils.alipay;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire encoding of the backend protocol: DES/ECB/PKCS5Padding with the shared key below, text in
 * UTF-8. Request and response bodies carry the raw cipher bytes; values inside a response that the
 * app decrypts on its own (the pay credentials) are Base64 of the cipher bytes.
 */
public class DESUtil {
	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";
	/** The 8-byte key shared with the server. */
	private static final byte[] KEY = "cP00lw1r".getBytes(Charset.forName("UTF-8"));

	private static byte[] run(int mode, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher.doFinal(data);
	}

	/**
	 * Encrypts a request body (or any bytes) into raw cipher bytes.
	 */
	public static byte[] encryptWeb(byte[] data) {
		try {
			return run(Cipher.ENCRYPT_MODE, data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Decrypts raw cipher bytes of a response body into its UTF-8 text.
	 */
	public static String decryptWeb(byte[] data) throws Exception {
		return new String(run(Cipher.DECRYPT_MODE, data), "UTF-8");
	}

	/**
	 * Decrypts a Base64 text of cipher bytes, as the server sends single values.
	 */
	public static String decrypt(String data) throws Exception {
		return decryptWeb(Base64.decode(data, Base64.DEFAULT));
	}
}
