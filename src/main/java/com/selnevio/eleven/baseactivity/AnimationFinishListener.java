/*
 * On animation end, clears the owner's animating flag before calling startUfoSpin, so the flag
 * already reads false when that spin starts.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationFinishListener extends AnimatorListenerAdapter {
    final BaseMainActivity owner;

    AnimationFinishListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      owner.animating = false;
      owner.startUfoSpin();
    }
  }
