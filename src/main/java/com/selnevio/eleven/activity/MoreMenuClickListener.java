package com.selnevio.eleven.activity;

import android.view.View;
import android.view.WindowManager;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.IconTextItem;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.TriangleDetailPopup;

class MoreMenuClickListener implements View.OnClickListener {
	final ChatActivity activity;

	MoreMenuClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogUtils.logInfo("ChatActivity", "右上角的按钮");
		if (activity.partnerProfile != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.messageInput.getWindowToken(), 0);
			activity.inputLayout.setVisibility(View.VISIBLE);
			activity.recordLayout.setVisibility(View.GONE);
			activity.emojiLayout.setVisibility(View.GONE);
			activity.moreLayout.setVisibility(View.GONE);
			activity.voiceButton.setVisibility(View.VISIBLE);
			activity.keyboardButton.setVisibility(View.GONE);

			activity.pressToTalkButton.setVisibility(View.GONE);

			activity.emojiKeyboardButton.setVisibility(View.GONE);
			activity.messageInput.setVisibility(View.VISIBLE);

			if (activity.chatId == 0) {
				activity.sendButton.setVisibility(View.VISIBLE);
				activity.moreButton.setVisibility(View.GONE);
			} else {
				if (StringUtils.isNotEmpty(activity.messageInput.getText().toString())) {
					activity.sendButton.setVisibility(View.VISIBLE);
					activity.moreButton.setVisibility(View.GONE);
				} else {
					activity.sendButton.setVisibility(View.GONE);
					activity.moreButton.setVisibility(View.VISIBLE);
				}
			}
			activity.validPeriod = ElevenApplication.database.queryChatField(activity.chatId, ElevenApplication.userId, "valid_period");

			if (activity.morePopup != null) {
				activity.morePopup.clearItems();
				activity.morePopup = null;
				activity.morePopup = new TriangleDetailPopup(activity, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
						2130903206);
			}

			if (activity.validPeriod == -1) {
				activity.morePopup.addItem(new IconTextItem(activity, "给他改名", activity.skinResources.getDrawableId("icon_rename")));
			} else {
				if (activity.isLiked || activity.likeFlag == 1) {
					activity.morePopup.addItem(new IconTextItem(activity, "like TA", R.drawable.blue_like));
				} else {

					activity.morePopup.addItem(new IconTextItem(activity, "like TA", R.drawable.gray_like));
				}

			}
			activity.morePopup.addItem(new IconTextItem(activity, "失陪了", activity.skinResources.getDrawableId("icon_excuseme")));
			activity.morePopup.addItem(new IconTextItem(activity, "看详情", activity.skinResources.getDrawableId("icon_detail")));
			activity.morePopup.addItem(new IconTextItem(activity, "举报", activity.skinResources.getDrawableId("icon_report")));
			activity.morePopup.setItemSelectListener(new ChatMenuListener(activity));
			activity.morePopup.showAt(v);
		}

	}
}
