/*
 * On any touch on the watched view, hides the soft keyboard and resets the chat input area to text
 * mode. It shows the input bar, the edit text and the smile button, and hides the more, voice,
 * reply and face panels. It then picks the send or the voice icon from the chat id and the current
 * text.
 */
package com.selnevio.eleven.baseactivity;

import android.view.MotionEvent;
import android.view.View;

import com.selnevio.eleven.utils.StringUtils;

class InputFocusListener implements View.OnTouchListener {
    final BaseChatActivity paramBaseChatActivity;

    /**
     * 触摸时隐藏软键盘并切换输入面板的显示
     */

    InputFocusListener(BaseChatActivity paramBaseChatActivity) {
        this.paramBaseChatActivity = paramBaseChatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.paramBaseChatActivity.inputMethodManager.hideSoftInputFromWindow(paramBaseChatActivity.inputEditText.getWindowToken(), 0);//隐藏软键盘
        this.paramBaseChatActivity.smileButton.setVisibility(View.VISIBLE);
        this.paramBaseChatActivity.moreLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.voicePanel.setVisibility(View.GONE);
        this.paramBaseChatActivity.voiceButton.setVisibility(View.GONE);
        this.paramBaseChatActivity.inputBar.setVisibility(View.VISIBLE);
        this.paramBaseChatActivity.replyLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.moreLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.faceLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.inputEditText.setVisibility(View.VISIBLE);
        // Chat id 0 always gets the send icon. Other chats show the send icon only when the field
        // holds text, and otherwise show the voice icon. For example, an empty field with chat id
        // 5 shows the voice icon.
        if (0 == this.paramBaseChatActivity.chatId) {
            this.paramBaseChatActivity.sendIcon.setVisibility(View.VISIBLE);
            this.paramBaseChatActivity.voiceIcon.setVisibility(View.GONE);
        } else if (StringUtils.isNotEmpty(this.paramBaseChatActivity.inputEditText.getText().toString())) {
            this.paramBaseChatActivity.sendIcon.setVisibility(View.VISIBLE);
            this.paramBaseChatActivity.voiceIcon.setVisibility(View.GONE);
        } else {
            this.paramBaseChatActivity.sendIcon.setVisibility(View.GONE);
            this.paramBaseChatActivity.voiceIcon.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the touch unconsumed, so the view still runs its own handling,
        // such as the edit text taking focus and placing the cursor.
        return false;
    }
}
