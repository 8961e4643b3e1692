/*
 * Chains an animation into the chat flow: when the animation it listens to ends, it calls the
 * owner's prepareStartChat.
 */
package com.selnevio.eleven.baseactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EndAnimatorListener extends AnimatorListenerAdapter {
    final BaseMainActivity owner;

    EndAnimatorListener(final BaseMainActivity activity) {
      owner = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
      owner.prepareStartChat();
    }
  }
