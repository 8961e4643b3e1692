/*
 * Opens RegisterActivity from the login-and-register screen without finishing it, so going back
 * returns to this screen.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;

class OpenRegisterListener implements View.OnClickListener {
  final LoginAndRegisterActivity activity;

  OpenRegisterListener(LoginAndRegisterActivity loginAndRegisterActivity) {
    this.activity = loginAndRegisterActivity;
  }

  @Override
  public void onClick(View v) {
    this.activity.startActivity(new Intent(this.activity.context, RegisterActivity.class));
  }
}
