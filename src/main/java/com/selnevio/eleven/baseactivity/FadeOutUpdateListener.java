/*
 * On each frame, rotates the owner's rightPanel around the animated PointF by an angle that falls
 * linearly from 3 at the start to 0 at the end.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.selnevio.eleven.utils.ViewGeometryUtils;

class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseMainActivity owner;

    FadeOutUpdateListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      PointF gearCenter = (PointF) animation.getAnimatedValue();
      // At fraction 0.5 the angle is 3 × (1 − 0.5) = 1.5.
      ViewGeometryUtils.rotateViewAround(owner.rightPanel, gearCenter,
          3.0F * (1.0F - animation.getAnimatedFraction()));
    }
  }
