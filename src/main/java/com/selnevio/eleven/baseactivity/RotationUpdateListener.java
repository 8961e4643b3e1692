/*
 * On each frame, reads a float[] from the animator as pivot x, pivot y and angle, and rotates the
 * owner's leftPanel around that pivot; the animator must produce arrays of at least three
 * elements.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.selnevio.eleven.utils.ViewGeometryUtils;

class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseMainActivity owner;

    RotationUpdateListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      float[] array = (float[]) animation.getAnimatedValue();
      ViewGeometryUtils.rotateViewAround(owner.leftPanel, new PointF(array[0],
          array[1]), array[2]);
    }
  }
