/*
 * On each frame, centres the owner's avatarImage on the animated PointF through
 * ViewGeometryUtils.centerViewAt; the animator's values must be PointF or the cast fails.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.selnevio.eleven.utils.ViewGeometryUtils;

class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseMainActivity owner;

    PositionUpdateListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      PointF position = (PointF) animation.getAnimatedValue();
      ViewGeometryUtils.centerViewAt(owner.avatarImage, position);
    }
  }
