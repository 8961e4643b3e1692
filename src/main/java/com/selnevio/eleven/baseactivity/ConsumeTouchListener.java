/*
 * Returns true for every touch event, so the view it is set on consumes all touches and they go no
 * further.
 */
package com.selnevio.eleven.baseactivity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final BaseMainSlidingMenu menu;

    ConsumeTouchListener(BaseMainSlidingMenu menu){
      this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return true;
    }
  }
