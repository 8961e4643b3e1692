package com.selnevio.eleven.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures: the MD5 (lower-case hex) of the signed values written one after the other,
 * in the order the methods take them. Passwords travel only as such a digest.
 */
public class SignatureUtils {

  private static final char[] HEX = "0123456789abcdef".toCharArray();

  /** MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits. */
  public static String md5Hex(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
      char[] out = new char[digest.length * 2];
      for (int i = 0; i < digest.length; i++) {
        out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
        out[i * 2 + 1] = HEX[digest[i] & 0xf];
      }
      return new String(out);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The password as it is sent: its digest. */
  public static String makeSignature(String password) {
    return md5Hex(password);
  }

  /** Signs a value with the request's key. */
  public static String makeSignatureFromPair(String value, String key) {
    return md5Hex(value + key);
  }

  /** Signs a like (0) or unlike (1) of a comment. */
  public static String makeSignatureFromIds(int action, int commentId) {
    return md5Hex(action + "" + commentId);
  }

  /** Signs a request for a user's details from a start time with the request's key. */
  public static String makeSignatureWithKey(int uid, int startTime, String key) {
    return md5Hex(uid + "" + startTime + key);
  }

  /** Signs a yo request from a comment (topic, comment, addressee) with the request's key. */
  public static String makeSignatureFromParams(int btid, int bcid, int toUid, String key) {
    return md5Hex(btid + "" + bcid + toUid + key);
  }
}
