package com.evrafen.yingao.offers;

import com.evrafen.zlq.yingao.util.StringUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DesCipher 加解密
 */
final class DesCipher
{
  private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

  private static String padKey(String token)
  {
    String DesCipherKey = null;

    if (StringUtil.isNotEmpty(token)) {
      int keyLen = token.length();

      if (keyLen > 8) {
        DesCipherKey = token.substring(0, 8);
      }
      else {
        int gapLen = 8 - keyLen;

        StringBuilder sb = new StringBuilder(token);
        for (int i = 0; i < gapLen; i++) {
          sb.append("*");
        }
        DesCipherKey = sb.toString();
      }
    }
    return DesCipherKey;
  }

  public static String encrypt(String originStr, String key)
  {
    String Destr = "";
    if (StringUtil.isNotEmpty(key)) {
      String DesCipherKey = padKey(key);
      IvParameterSpec zeroIv = new IvParameterSpec(iv);

      SecretKeySpec secretKeySpec = new SecretKeySpec(DesCipherKey.getBytes(), "DES");
      try {
        Cipher enCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        enCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, zeroIv);
        byte[] encryptedData = enCipher.doFinal(originStr
          .getBytes("utf-8"));

        return Base64Codec.encode(encryptedData);
      } catch (Exception e){
    	 
      }
    }
    return Destr;
  }

  public static String decrypt(byte[] deData, String key) {
    String Destr = "";
    String DesCipherKey = padKey(key);
    try {
      IvParameterSpec zeroIv = new IvParameterSpec(iv);
      SecretKeySpec secretKeySpec = new SecretKeySpec(DesCipherKey.getBytes(), "DES");
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, zeroIv);
      byte[] decryptedData = cipher.doFinal(deData);

      Destr = new String(decryptedData, "utf-8");

      return Destr;
    } catch (Exception e) { e.printStackTrace(); }

    return Destr;
  }

  public static String decryptString(String deStr, String key) {
    String DesCipherKey = padKey(key);
    byte[] deBytes = Base64Codec.decode(deStr);
    IvParameterSpec zeroIv = new IvParameterSpec(iv);
    SecretKeySpec secretKeySpec = new SecretKeySpec(DesCipherKey.getBytes(), "DES");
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
    String DesCipherKey = padKey(key);
    if (StringUtil.isNotEmpty(DesCipherKey)) {
      IvParameterSpec zeroIv = new IvParameterSpec(iv);

      SecretKeySpec secretKeySpec = new SecretKeySpec(DesCipherKey.getBytes(), "DES");
      try
      {
        Cipher enCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        enCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, zeroIv);
        byte[] encryptedData = enCipher.doFinal(value
          .getBytes("utf-8"));
        return encryptedData;
      }
      catch (Exception e1) {
        e1.printStackTrace();
      }
    }

    return null;
  }
}
