package app.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of preference values: a random secret key, and the salt (the package name) as the IV.
 */
public class CipherUtil {

	/**
	 * Generates a new random 128-bit secret key.
	 */
	public static byte[] generateKey() {
		final byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		return key;
	}

	/**
	 * Encrypts the value, returning Base64 text.
	 */
	public static String encrypt(final String value, final String salt, final byte[] key) throws GeneralSecurityException {
		return new String(Base64Util.encode(cipher(Cipher.ENCRYPT_MODE, salt, key).doFinal(value.getBytes())));
	}

	/**
	 * Decrypts Base64 text made by {@link #encrypt}.
	 */
	public static String decrypt(final String value, final String salt, final byte[] key) throws GeneralSecurityException {
		return new String(cipher(Cipher.DECRYPT_MODE, salt, key).doFinal(Base64Util.decode(value.getBytes())));
	}

	private static Cipher cipher(final int mode, final String salt, final byte[] key) throws GeneralSecurityException {
		final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		final byte[] iv = MessageDigest.getInstance("MD5").digest(salt.getBytes());
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

}
