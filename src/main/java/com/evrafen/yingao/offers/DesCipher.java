/*
 * Encrypts and decrypts text with DES in CBC mode and PKCS5 padding, using a fixed static IV and a
 * key derived from a text token by padKey. encrypt returns Base64 text and encryptBytes raw bytes;
 * decrypt takes raw bytes and decryptString Base64 text. Errors are swallowed: string methods then
 * return an empty string and encryptBytes returns null.
 */
package com.evrafen.yingao.offers;

import com.evrafen.zlq.yingao.util.StringUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加解密
 */
final class DesCipher
{
  private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

  /**
   * Forces the token to exactly 8 characters: longer ones are cut, shorter ones padded with '*',
   * so "abc" becomes "abc*****"; a null or empty token gives null.
   */
  private static String padKey(String token)
  {
    String desKey = null;

    if (StringUtil.isNotEmpty(token)) {
      int keyLen = token.length();

      if (keyLen > 8) {
        desKey = token.substring(0, 8);
      }
      else {
        int gapLen = 8 - keyLen;

        StringBuilder sb = new StringBuilder(token);
        for (int i = 0; i < gapLen; i++) {
          sb.append("*");
        }
        desKey = sb.toString();
      }
    }
    return desKey;
  }

  public static String encrypt(String originStr, String key)
  {
    String result = "";
    // An empty or null key returns the empty string without encrypting.
    if (StringUtil.isNotEmpty(key)) {
      String desKey = padKey(key);
      IvParameterSpec zeroIv = new IvParameterSpec(iv);

      SecretKeySpec secretKeySpec = new SecretKeySpec(desKey.getBytes(), "DES");
      try {
        Cipher enCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        enCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, zeroIv);
        byte[] encryptedData = enCipher.doFinal(originStr
          .getBytes("utf-8"));

        return Base64Codec.encode(encryptedData);
      } catch (Exception e){
    	 
      }
    }
    return result;
  }

  public static String decrypt(byte[] deData, String key) {
    String result = "";
    // A null or empty key makes desKey null, so the getBytes call inside the try throws and "" is
    // returned.
    String desKey = padKey(key);
    try {
      IvParameterSpec zeroIv = new IvParameterSpec(iv);
      SecretKeySpec secretKeySpec = new SecretKeySpec(desKey.getBytes(), "DES");
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, zeroIv);
      byte[] decryptedData = cipher.doFinal(deData);

      result = new String(decryptedData, "utf-8");

      return result;
    } catch (Exception e) { e.printStackTrace(); }

    return result;
  }

  public static String decryptString(String deStr, String key) {
    // Unlike decrypt, the key bytes are taken outside the try, so a null or empty key throws
    // NullPointerException to the caller.
    String desKey = padKey(key);
    byte[] deBytes = Base64Codec.decode(deStr);
    IvParameterSpec zeroIv = new IvParameterSpec(iv);
    SecretKeySpec secretKeySpec = new SecretKeySpec(desKey.getBytes(), "DES");
    String decryStr = "";
    try {
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, zeroIv);
      byte[] decryptedData = cipher.doFinal(deBytes);

      decryStr = new String(decryptedData, "utf-8");
    } catch (Exception e) {
    
    }

    return decryStr;
  }

  public static byte[] encryptBytes(String value, String key)
  {
    String desKey = padKey(key);
    // Returns null for an empty key or any cipher failure, so callers must check before using the
    // bytes.
    if (StringUtil.isNotEmpty(desKey)) {
      IvParameterSpec zeroIv = new IvParameterSpec(iv);

      SecretKeySpec secretKeySpec = new SecretKeySpec(desKey.getBytes(), "DES");
      try
      {
        Cipher enCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        enCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, zeroIv);
        byte[] encryptedData = enCipher.doFinal(value
          .getBytes("utf-8"));
        return encryptedData;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }
}
