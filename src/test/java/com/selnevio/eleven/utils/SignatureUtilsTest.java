package com.selnevio.eleven.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Request signatures: MD5 in lower-case hex of the signed values written one after the other. */
@RunWith(RobolectricTestRunner.class)
public class SignatureUtilsTest {

  @Test
  public void md5HexGivesTheThirtyTwoDigitLowerCaseDigest() {
    assertEquals("d41d8cd98f00b204e9800998ecf8427e", SignatureUtils.md5Hex(""));
    assertEquals("900150983cd24fb0d6963f7d28e17f72", SignatureUtils.md5Hex("abc"));
    assertEquals("a7bac2239fcdcb3a067903d8077c4a07", SignatureUtils.md5Hex("中文"));
  }

  @Test
  public void signaturesDigestTheirValuesInOrder() {
    assertEquals(SignatureUtils.md5Hex("secret"), SignatureUtils.makeSignature("secret"));
    assertEquals(SignatureUtils.md5Hex("device01key"),
        SignatureUtils.makeSignatureFromPair("device01", "key"));
    assertEquals(SignatureUtils.md5Hex("0" + "42"), SignatureUtils.makeSignatureFromIds(0, 42));
    assertEquals(SignatureUtils.md5Hex("7" + "1700000000" + "k"),
        SignatureUtils.makeSignatureWithKey(7, 1700000000, "k"));
    assertEquals(SignatureUtils.md5Hex("3" + "5" + "9" + "k"),
        SignatureUtils.makeSignatureFromParams(3, 5, 9, "k"));
  }
}
