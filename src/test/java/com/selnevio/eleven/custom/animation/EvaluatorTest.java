/*
 * Checks the points that PathEvaluator, SpinEvaluator and OrbitEvaluator return at fractions 0,
 * 0.25, 0.5 and 1. Every call passes ANY or null as the start and end values, so the expected
 * points follow from the constructor arguments alone.
 */
package com.selnevio.eleven.custom.animation;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paths the match screen's animators follow. */
@RunWith(RobolectricTestRunner.class)
public class EvaluatorTest {

  /**
   * The allowed error in pixels for float arithmetic.
   */
  private static final float EPS = 0.01f;
  private static final PointF ANY = new PointF(0, 0);

  @Test
  public void pathGoesStraightByItsOffsets() {
    // Starting at (10, 20) with offsets 100 and 50, the point at 0.5 is (10 + 50, 20 + 25) = (60,
    // 45), and the point at 1 is (110, 70).
    PathEvaluator path = new PathEvaluator(new PointF(10, 20), 100, false, 50, false);
    PointF mid = path.evaluate(0.5f, ANY, ANY);
    assertEquals(60, mid.x, EPS);
    assertEquals(45, mid.y, EPS);
    PointF end = path.evaluate(1f, ANY, ANY);
    assertEquals(110, end.x, EPS);
    assertEquals(70, end.y, EPS);
  }

  @Test
  public void anArcRisesByItsHeightAndComesBack() {
    // With a height of -10 and the arc flag set, y is 20 − 10 = 10 at the halfway point and back
    // at 20 at the end, while x still moves the full 100.
    PathEvaluator path = new PathEvaluator(new PointF(10, 20), 100, false, -10, true);
    assertEquals(10, path.evaluate(0.5f, ANY, ANY).y, EPS);
    PointF end = path.evaluate(1f, ANY, ANY);
    assertEquals(110, end.x, EPS);
    assertEquals(20, end.y, EPS);
  }

  @Test
  public void aReversedPathRunsBackToItsStart() {
    // The reversed flag swaps the ends: 0 gives x 110 (10 + 100), and 1 gives x back at 10.
    PathEvaluator path = new PathEvaluator(new PointF(10, 20), 100, true, 0, false);
    assertEquals(110, path.evaluate(0f, ANY, ANY).x, EPS);
    assertEquals(10, path.evaluate(1f, ANY, ANY).x, EPS);
  }

  @Test
  public void spinCirclesBackToWhereItStarted() {
    SpinEvaluator spin = new SpinEvaluator(new PointF(100, 200), 25, 20, 270, 360, false);
    PointF start = spin.evaluate(0f, ANY, ANY);
    assertEquals(100, start.x, EPS);
    assertEquals(200, start.y, EPS);
    // a quarter turn counter-clockwise from the top of the ellipse: its left end
    PointF quarter = spin.evaluate(0.25f, ANY, ANY);
    // 75 is 100 − 25 and 220 is 200 + 20, that is, the start point moved by the two radii given to
    // the constructor.
    assertEquals(75, quarter.x, EPS);
    assertEquals(220, quarter.y, EPS);
    PointF end = spin.evaluate(1f, ANY, ANY);
    assertEquals(100, end.x, EPS);
    assertEquals(200, end.y, EPS);
  }

  @Test
  public void orbitTurnsTheViewByItsSweepAroundAFixedPivot() {
    // an upright view centred at (100, 100), pivot 90 + 10 below it, swinging 90 degrees
    // counter-clockwise: its centre ends 100 to the left of the pivot, lying on its side
    OrbitEvaluator orbit = new OrbitEvaluator(90, 10, new PointF(100, 100), 0, 90, false, false);
    float[] start = orbit.evaluate(0f, null, null);
    assertEquals(100, start[0], EPS);
    assertEquals(100, start[1], EPS);
    assertEquals(0, start[2], EPS);
    float[] end = orbit.evaluate(1f, null, null);
    assertEquals(0, end[0], EPS);
    assertEquals(200, end[1], EPS);
    assertEquals(-90, end[2], EPS);
    float[] mid = orbit.evaluate(0.5f, null, null);
    // The pivot is at (100, 100 + 90 + 10) = (100, 200). At the halfway point the centre must
    // still lie 100 from it, so it moves along a circle.
    double distance = Math.hypot(mid[0] - 100, mid[1] - 200);
    assertEquals(100, distance, EPS);
  }
}
