/*
 * On tap, stops any running frame animation on the login screen, shows a blinking-cursor drawable
 * in the animation view and starts LoginTask2 with no arguments.
 */
package com.selnevio.eleven.activity;

import android.view.View;

import com.selnevio.eleven.R;

class LoginButtonListener2 implements View.OnClickListener {
  final LoginAndRegisterActivity activity;

  LoginButtonListener2(LoginAndRegisterActivity loginAndRegisterActivity) {
    this.activity = loginAndRegisterActivity;
  }

  @Override
  public void onClick(View v) {
    if (this.activity.frameAnimation != null) {
      this.activity.frameAnimation.stop();
    }
    this.activity.animationView.setBackgroundResource(R.drawable.frame_blink_cursor_small);
    new LoginTask2(this.activity).execute(new String[0]);
  }
}
