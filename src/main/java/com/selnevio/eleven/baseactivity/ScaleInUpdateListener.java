/*
 * On each frame, centres shipImage on the animated PointF and sets both scales to the animated
 * fraction. The ship therefore grows from nothing to full size as it moves; at fraction 0.25 it is
 * a quarter size.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.selnevio.eleven.utils.ViewGeometryUtils;

class ScaleInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseMainActivity owner;

    ScaleInUpdateListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      PointF position = (PointF) animation.getAnimatedValue();
      ViewGeometryUtils.centerViewAt(owner.shipImage, position);
      owner.shipImage.setScaleX(animation.getAnimatedFraction());
      owner.shipImage.setScaleY(animation.getAnimatedFraction());
    }
  }
