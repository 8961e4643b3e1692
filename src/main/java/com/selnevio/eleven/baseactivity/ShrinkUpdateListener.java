/*
 * On each frame, centres shipImage on the animated PointF and shrinks it by setting both scales to
 * 1 − fraction, reaching 0 when the animation ends.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.selnevio.eleven.utils.ViewGeometryUtils;

class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseMainActivity owner;

    ShrinkUpdateListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      PointF position = (PointF) animation.getAnimatedValue();
      ViewGeometryUtils.centerViewAt(owner.shipImage, position);
      // At fraction 0.25 both scales are 0.75.
      owner.shipImage.setScaleX(1.0F - animation.getAnimatedFraction());
      owner.shipImage.setScaleY(1.0F - animation.getAnimatedFraction());
    }
  }
