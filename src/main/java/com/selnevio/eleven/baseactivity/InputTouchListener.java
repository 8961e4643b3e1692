/*
 * Touch handler for BaseYoChatActivity's input area that resets the bottom bar to plain text
 * entry. When the chat has timed out it changes nothing and returns true, consuming the touch.
 * Otherwise it returns false, so the touched view still handles the event normally.
 */
package com.selnevio.eleven.baseactivity;

import android.view.MotionEvent;
import android.view.View;

import com.selnevio.eleven.utils.StringUtils;

class InputTouchListener implements View.OnTouchListener {

    final BaseYoChatActivity a;

    InputTouchListener(BaseYoChatActivity baseyochatactivity) {
        a = baseyochatactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        boolean flag = false;
        if (a.timedOut) {
            flag = true;
        } else {
            // Hide the keyboard and panels and show the text input again
            a.inputMethodManager.hideSoftInputFromWindow(a.messageInput.getWindowToken(), 0);
            a.addMoreButton.setVisibility(0);
            a.keyboardButton.setVisibility(8);
            a.voicePanel.setVisibility(8);
            a.smilePanel.setVisibility(8);
            a.smileButton.setVisibility(0);
            a.extraButton.setVisibility(8);
            a.addMorePanel.setVisibility(8);
            a.inputBar.setVisibility(0);
            a.messageInput.setVisibility(0);
            // Same rule as InputTextWatcher: non-empty text shows send and empty text shows voice,
            // here without the chat id 0 special case.
            if (StringUtils.isNotEmpty(a.messageInput.getText().toString())) {
                a.sendIcon.setVisibility(0);
                a.voiceIcon.setVisibility(8);
            } else {
                a.sendIcon.setVisibility(8);
                a.voiceIcon.setVisibility(0);
            }
        }
        return flag;
    }
}
