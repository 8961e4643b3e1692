/*
 * Restores the chat input area to text mode when the top-right button is clicked: it hides the
 * soft keyboard, shows the smile and add-more buttons and the message input, and hides the extra,
 * voice and popup panels and the keyboard controls. It then chooses between the send icon and the
 * voice icon.
 */
package com.selnevio.eleven.activity.callback;

import android.view.View;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

class RightTopClickListener implements View.OnClickListener {
	final YoChatActivity activity;

	RightTopClickListener(YoChatActivity yochatactivity) {
		this.activity = yochatactivity;
	}

	@Override
	public void onClick(View v) {
		LogUtils.logInfo("YoChatActivity", "右上角的按钮");
		// When activeActivity is null, the click changes nothing.
		if (activity.activeActivity != null) {
			activity.inputMethodManager2.hideSoftInputFromWindow(
					activity.messageInput.getWindowToken(), 0); // 强制隐藏键盘
			activity.smileButton.setVisibility(View.VISIBLE);
			activity.extraButton.setVisibility(View.GONE);
			activity.voicePanel.setVisibility(View.GONE);
			activity.popupLayout.setVisibility(View.GONE);
			activity.addMoreButton.setVisibility(View.VISIBLE);
			activity.keyboardButton.setVisibility(View.GONE);
			activity.keyboardIcon.setVisibility(View.GONE);
			activity.voiceButton.setVisibility(View.GONE);
			activity.messageInput.setVisibility(View.VISIBLE);
			// With chatId 0 the send icon is always shown; otherwise the send icon shows only when
			// the input holds text, and the voice icon shows in its place when it does not.
			if (activity.chatId == 0) {
				activity.sendIcon.setVisibility(View.VISIBLE);
				activity.voiceIcon.setVisibility(View.GONE);
			} else {
				if (StringUtils.isNotEmpty(activity.messageInput.getText().toString())) {
					activity.sendIcon.setVisibility(View.VISIBLE);
					activity.voiceIcon.setVisibility(View.GONE);
				} else {
					activity.sendIcon.setVisibility(View.GONE);
					activity.voiceIcon.setVisibility(View.VISIBLE);
				}
			}

		}

	}
}
