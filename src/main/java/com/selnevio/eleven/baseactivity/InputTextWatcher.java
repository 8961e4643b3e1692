/*
 * Switches the chat input bar between the send and voice icons as text changes, reading the full
 * current text of messageInput instead of the callback arguments.
 */
package com.selnevio.eleven.baseactivity;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnevio.eleven.utils.StringUtils;

class InputTextWatcher implements TextWatcher {

    final BaseYoChatActivity a;

    InputTextWatcher(BaseYoChatActivity baseyochatactivity) {
        a = baseyochatactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (StringUtils.isNotEmpty(a.messageInput.getText().toString())) {
            // Visibility values 0 and 8 are View.VISIBLE and View.GONE.
            a.sendIcon.setVisibility(0);
            a.voiceIcon.setVisibility(8);
            a.addMorePanel.setVisibility(8);
            return;
        }
        // With empty text, chat id 0 still shows send instead of voice and leaves the add-more
        // panel as it is; other chats show voice and hide the panel.
        if (a.chatId == 0) {
            a.voiceIcon.setVisibility(8);
            a.sendIcon.setVisibility(0);
            return;
        }
        a.sendIcon.setVisibility(8);
        a.voiceIcon.setVisibility(0);
        a.addMorePanel.setVisibility(8);
    }
}
