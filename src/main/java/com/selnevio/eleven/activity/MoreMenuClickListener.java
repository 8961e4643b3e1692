/*
 * Handles a tap on the chat screen's menu button, but only once the partner profile is loaded. It
 * hides the soft keyboard and resets the input area to text entry, then shows either the send icon
 * or the voice icon. It reloads valid_period for this chat from the database and rebuilds the
 * popup menu items, which depend on that value and on the like state. ChatMenuListener receives
 * the selection, and the popup is shown anchored to the tapped view.
 */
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
		// Nothing happens, and no menu appears, while the partner profile is null.
		if (activity.partnerProfile != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
			activity.inputBar.setVisibility(View.VISIBLE);
			activity.voicePanel.setVisibility(View.GONE);
			activity.faceLayout.setVisibility(View.GONE);
			activity.moreLayout.setVisibility(View.GONE);
			activity.addMoreButton.setVisibility(View.VISIBLE);
			activity.keyboardButton.setVisibility(View.GONE);

			activity.voiceButton.setVisibility(View.GONE);

			activity.keyboardIcon.setVisibility(View.GONE);
			activity.inputEditText.setVisibility(View.VISIBLE);

			// Chat id 0 always shows the send icon. Other chats show it only when the input has
			// text and otherwise show the voice icon.
			if (activity.chatId == 0) {
				activity.sendIcon.setVisibility(View.VISIBLE);
				activity.voiceIcon.setVisibility(View.GONE);
			} else {
				if (StringUtils.isNotEmpty(activity.inputEditText.getText().toString())) {
					activity.sendIcon.setVisibility(View.VISIBLE);
					activity.voiceIcon.setVisibility(View.GONE);
				} else {
					activity.sendIcon.setVisibility(View.GONE);
					activity.voiceIcon.setVisibility(View.VISIBLE);
				}
			}
			// Read fresh on each tap, so the menu reflects the stored value at that moment.
			activity.validPeriod = ElevenApplication.database.getChatInt(activity.chatId, ElevenApplication.userId, "valid_period");

			// An existing popup is emptied and replaced by a new wrap-content one using the
			// horizontal icon-text item layout, so each tap starts from an empty item list.
			if (activity.popupMenu != null) {
				activity.popupMenu.clearItems();
				activity.popupMenu = null;
				activity.popupMenu = new TriangleDetailPopup(activity, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
						R.layout.horizontal_icon_text_item);
			}

			// A valid period of -1 gives the rename item; any other value gives the like item,
			// blue when hasLiked is set or likeFlag is 1 and gray otherwise.
			if (activity.validPeriod == -1) {
				activity.popupMenu.addItem(new IconTextItem(activity, "给他改名", activity.colorResolver.getDrawableId("icon_rename")));
			} else {
				if (activity.hasLiked || activity.likeFlag == 1) {
					activity.popupMenu.addItem(new IconTextItem(activity, "like TA", R.drawable.blue_like));
				} else {

					activity.popupMenu.addItem(new IconTextItem(activity, "like TA", R.drawable.gray_like));
				}

			}
			// These three items are always added after the first one, so the menu has four
			// entries.
			activity.popupMenu.addItem(new IconTextItem(activity, "失陪了", activity.colorResolver.getDrawableId("icon_excuseme")));
			activity.popupMenu.addItem(new IconTextItem(activity, "看详情", activity.colorResolver.getDrawableId("icon_detail")));
			activity.popupMenu.addItem(new IconTextItem(activity, "举报", activity.colorResolver.getDrawableId("icon_report")));
			// The listener is set again on each tap because the popup object may be new.
			activity.popupMenu.setItemSelectListener(new ChatMenuListener(activity));
			activity.popupMenu.showAt(v);
		}

	}
}
