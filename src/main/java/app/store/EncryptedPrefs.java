package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.Base64Util;
import app.crypto.CipherUtil;

/**
 * Provides methods for saving and retrieving configuration settings stored in encrypted shared preferences.
 */
public class EncryptedPrefs {

	
	/**
	 * Saves a configuration setting in an encrypted shared preference.
	 * 
	 * @param context the application context
	 * @param file the preferences file name
	 * @param key the preference name
	 * @param value the preference value
	 * @param keyKey the preference key name
	 * @return true if the preference was saved, false otherwise
	 */
	public static boolean save(final Context context, final String file, final String key, final String value, final String keyKey) {
		// A new key is generated on every save, so a value can only be read back with the key
		// saved in the same call.
		if (context != null) {
			try {
				final String packageName = context.getPackageName();
				final byte[] secretKey = CipherUtil.generateKey();
				final String sk = new String(Base64Util.encode(secretKey));
				final String encrypted = CipherUtil.encrypt(value, packageName, secretKey);
				// A null ciphertext leaves both preferences unchanged and returns false.
				if (encrypted != null) {
					
					// Key and ciphertext go into one commit, so load always sees a matching pair.
					final SharedPreferences.Editor e = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
					e.putString(keyKey, sk);
					e.putString(key, encrypted);
					return e.commit();
				}
			} catch (final Throwable t) {
				/* consume */
			}
		}
		// Reached on a null context, a failed encryption or any thrown error.
		return false;
	}
	
	
	/**
	 * Gets a preferences value from encrypted shared preferences.
	 * 
	 * @param context the application context
	 * @param fileName the shared preferences file name
	 * @param keyName the name of the preference to gets
	 * @param keyKey the name of the preference containing the secret key
	 * @param defaultValue the value returned when no value can be read and decrypted
	 * @return the trimmed decrypted preference value, or defaultValue if it is missing, empty or cannot be decrypted
	 */
	public static String load(final Context context, final String fileName, final String keyName, final String keyKey, final String defaultValue) {
		if (context != null) {
			try {
				final SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
				
				if (prefs != null) {
					String encrypted = prefs.getString(keyName, null);
					if (encrypted != null) {
						// A missing key or value gives defaultValue; neither is read on its own.
						String sk = prefs.getString(keyKey, null);
						if (sk != null) {
							final byte[] secretKey = Base64Util.decode(sk.getBytes());
							if (secretKey != null) {
								// The package name must be the one passed to encrypt in save.
								final String decrypted = CipherUtil.decrypt(encrypted, context.getPackageName(), secretKey);
								if (decrypted != null) {
									final String trimmed = decrypted.trim();
									// A value that is blank after trimming counts as absent.
									if (trimmed.length() > 0) {
										return trimmed;
									}
								}
							}
						}
					}
				}
			} catch (final Throwable t) {
				/* consume */
			}
		}
		return defaultValue;
	}
	
}
