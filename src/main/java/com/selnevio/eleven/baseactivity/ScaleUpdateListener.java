/*
 * On each frame, centres avatarImage on the animated PointF and scales it by fraction × (1 −
 * offset) + 0.67, so the growth range depends on the offset passed in.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.selnevio.eleven.utils.ViewGeometryUtils;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseMainActivity owner;

    /**
     * Fixed at construction; together with 0.67 it sets the final scale to 1.67 − offset.
     */
    private final float offset;

    ScaleUpdateListener(final BaseMainActivity activity, float offset) {
      owner = activity;
      this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      PointF position = (PointF) animation.getAnimatedValue();
      ViewGeometryUtils.centerViewAt(owner.avatarImage, position);
      // With offset 0.67 the scale runs from 0.67 at fraction 0 to 0.33 + 0.67 = 1.0 at fraction
      // 1.
      owner.avatarImage.setScaleX(animation.getAnimatedFraction() * (1.0F - offset) + 0.67F);
      owner.avatarImage.setScaleY(animation.getAnimatedFraction() * (1.0F - offset) + 0.67F);
    }
  }
