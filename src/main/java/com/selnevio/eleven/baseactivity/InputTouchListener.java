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
        if (a.touchBlocked) {
            flag = true;
        } else {
            // Hide the keyboard and panels and show the text input again
            a.inputMethodManager.hideSoftInputFromWindow(a.inputEdit.getWindowToken(), 0);
            a.voiceButton.setVisibility(0);
            a.keyboardButton.setVisibility(8);
            a.voicePanel.setVisibility(8);
            a.emojiPanel.setVisibility(8);
            a.emojiButton.setVisibility(0);
            a.emojiKeyboardButton.setVisibility(8);
            a.morePanel.setVisibility(8);
            a.inputLayout.setVisibility(0);
            a.inputEdit.setVisibility(0);
            if (StringUtils.isNotEmpty(a.inputEdit.getText().toString())) {
                a.sendButton.setVisibility(0);
                a.moreButton.setVisibility(8);
            } else {
                a.sendButton.setVisibility(8);
                a.moreButton.setVisibility(0);
            }
        }
        return flag;
    }
}
