/*
 * Swaps the input bar's send and voice icons as the user types. Only onTextChanged does work. It
 * reads the whole edit text from the activity rather than the changed range passed in, so each
 * keystroke re-evaluates the full field.
 */
package com.selnevio.eleven.baseactivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selnevio.eleven.utils.StringUtils;

class InputTextWatcher2 implements TextWatcher {
    final BaseChatActivity paramBaseChatActivity;

    /**
     * 根据输入内容切换发送按钮和更多按钮
     */

    InputTextWatcher2(BaseChatActivity paramBaseChatActivity) {
        this.paramBaseChatActivity = paramBaseChatActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text shows send and hides both the voice icon and the more panel. An empty field
        // shows send in chat 0 and shows voice in other chats. The chat-0 branch leaves the more
        // panel as it is.
        if (StringUtils.isNotEmpty(this.paramBaseChatActivity.inputEditText.getText().toString())) {
            this.paramBaseChatActivity.sendIcon.setVisibility(View.VISIBLE);
            this.paramBaseChatActivity.voiceIcon.setVisibility(View.GONE);
            this.paramBaseChatActivity.moreLayout.setVisibility(View.GONE);
        } else if (this.paramBaseChatActivity.chatId == 0) {
            this.paramBaseChatActivity.voiceIcon.setVisibility(android.view.View.GONE);
            this.paramBaseChatActivity.sendIcon.setVisibility(View.VISIBLE);
        } else {
            this.paramBaseChatActivity.sendIcon.setVisibility(View.GONE);
            this.paramBaseChatActivity.voiceIcon.setVisibility(View.VISIBLE);
            this.paramBaseChatActivity.moreLayout.setVisibility(View.GONE);
        }
    }
}
