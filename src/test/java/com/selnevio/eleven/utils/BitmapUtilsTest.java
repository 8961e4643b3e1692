package com.selnevio.eleven.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Local pictures are decoded at the largest power-of-two reduction that keeps the asked size. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

  @Test
  public void sampleSizeIsTheLargestPowerOfTwoKeepingTheTarget() {
    assertEquals(8, BitmapUtils.sampleSize(1000, 100));
    assertEquals(4, BitmapUtils.sampleSize(400, 100));
    assertEquals(1, BitmapUtils.sampleSize(150, 100));
    assertEquals(1, BitmapUtils.sampleSize(80, 100));
    assertEquals(1, BitmapUtils.sampleSize(1000, 0));
  }
}
