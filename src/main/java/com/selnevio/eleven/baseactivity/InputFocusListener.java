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
        this.paramBaseChatActivity.faceLayout.setVisibility(View.VISIBLE);
        this.paramBaseChatActivity.moreLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.voiceLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.pressToTalkLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.inputLayout.setVisibility(View.VISIBLE);
        this.paramBaseChatActivity.extraLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.attachLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.emojiLayout.setVisibility(View.GONE);
        this.paramBaseChatActivity.inputEditText.setVisibility(View.VISIBLE);
        if (0 == this.paramBaseChatActivity.chatId) {
            this.paramBaseChatActivity.sendButton.setVisibility(View.VISIBLE);
            this.paramBaseChatActivity.moreButton.setVisibility(View.GONE);
        } else if (StringUtils.isNotEmpty(this.paramBaseChatActivity.inputEditText.getText().toString())) {
            this.paramBaseChatActivity.sendButton.setVisibility(View.VISIBLE);
            this.paramBaseChatActivity.moreButton.setVisibility(View.GONE);
        } else {
            this.paramBaseChatActivity.sendButton.setVisibility(View.GONE);
            this.paramBaseChatActivity.moreButton.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
