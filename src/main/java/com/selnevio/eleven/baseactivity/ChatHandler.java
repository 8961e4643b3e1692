/*
 * Handler bound to a BaseYoChatActivity whose handleMessage has only a default branch, so every
 * message it receives is dropped without effect.
 */
package com.selnevio.eleven.baseactivity;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {

    final BaseYoChatActivity a;

    ChatHandler(BaseYoChatActivity baseyochatactivity) {
        a = baseyochatactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
        }
    }
}
