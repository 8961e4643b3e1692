/*
 * Handles two messages for BaseMainSlidingMenu. Message 302 replays the scale_avatar animation on
 * avatarImageSmall and reposts itself every 3000 ms while currentPage is 0. Message 1 clears
 * backPressed.
 */
package com.selnevio.eleven.baseactivity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selnevio.eleven.R;

class SlidingMenuHandler extends Handler {
    final BaseMainSlidingMenu menu;

    SlidingMenuHandler(BaseMainSlidingMenu menu){
      this.menu = menu;
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      default:
        break;

      case 302:
        if (menu.currentPage == 0) {
          // The repost happens only on page 0, so the loop stops once the page changes and needs a
          // new 302 to start again.
          menu.handler5.sendEmptyMessageDelayed(302, 3000);
          Animation anim = AnimationUtils.loadAnimation(menu,
              R.anim.scale_avatar);
          menu.avatarImageSmall.startAnimation(anim);
        }
        break;

      case 1:
        menu.backPressed = false;
        break;
      }
    }
  }
