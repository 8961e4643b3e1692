/*
 * Moves the owner's shipImage on each frame by setting its X and Y to the animated PointF, which
 * places the view's top-left corner there rather than its centre.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class PositionSetListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseMainActivity owner;

    PositionSetListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      PointF p = (PointF) animation.getAnimatedValue();
      owner.shipImage.setX(p.x);
      owner.shipImage.setY(p.y);
    }
  }
