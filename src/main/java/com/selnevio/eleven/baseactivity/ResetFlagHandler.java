/*
 * Clears BaseActivity's backPressed flag when a message with what 1 arrives. That case falls into
 * default, which just returns, and all other messages are ignored.
 */
package com.selnevio.eleven.baseactivity;

import android.os.Handler;
import android.os.Message;

class ResetFlagHandler extends Handler {

    final BaseActivity a;

    ResetFlagHandler(BaseActivity baseactivity) {
        a = baseactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                a.backPressed = false;
            default:
                return;
        }
    }
}
