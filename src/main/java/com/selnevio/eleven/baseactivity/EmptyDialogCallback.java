/*
 * Implements ClockCallback with empty bodies, so the finish, five-minute and one-minute countdown
 * events cause no action.
 */
package com.selnevio.eleven.baseactivity;

import com.selnevio.eleven.custom.view.ClockCallback;

class EmptyDialogCallback implements ClockCallback {
    final BaseMainActivity owner;

    EmptyDialogCallback(BaseMainActivity owner){
      this.owner = owner;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFiveMinutesLeft() {

    }

    @Override
    public void onOneMinuteLeft() {

    }
  }
