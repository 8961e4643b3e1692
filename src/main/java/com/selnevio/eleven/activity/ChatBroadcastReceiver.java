/*
 * Routes broadcasts for the open chat screen, by action string, into work on the ChatActivity it
 * was built with. A new-message broadcast starts ChatService with the chat id. The second action
 * runs a ChatContentSyncTask. A quit broadcast for the current chat clears its records, resets the
 * input area and shows the result dialog. A location broadcast refreshes the distance label, and
 * the last action posts message 12 to the activity's handler. Every branch reads and writes the
 * activity's fields and views directly, so they must already be set up when a broadcast arrives.
 */
package com.selnevio.eleven.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MatchResultDialog;
import com.selnevio.eleven.service.ChatService;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

class ChatBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Activity whose views, dialogs and chat state every branch reads and changes.
	 */
	final ChatActivity activity;

	ChatBroadcastReceiver(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("cn.example.action.broadcast")) {
			LogUtils.logInfo("ChatActivity", "接受到了聊天的信息-----");
			// A missing extra gives 0.
			int chatId = intent.getIntExtra("chatId", 0);
			// The chat id is forwarded so ChatService receives it along with the receive_date
			// extra.
			Intent pushIntent = new Intent(activity.context, ChatService.class);
			pushIntent.putExtra("receive_date", "聊天的信息");
			pushIntent.putExtra("chatId", chatId);
			activity.startService(pushIntent);

		} else if (action.equals("cn.example.action.service")) {
			LogUtils.logInfo("ChatActivity", "service发回来的广播这里已经接受到了");
			new ChatContentSyncTask(activity).execute("");
		} else if (action.equals("com.selnevio.eleven.quit.chat")) {
			// Checks the application-wide chatActivity reference, not this receiver's own activity
			// field.
			if (ElevenApplication.chatActivity != null) {
				LogUtils.logInfo("ChatActivity", "对方不喜欢退出了com.seeme.eleven.quit.chat");
				int oppositeUid = intent.getIntExtra("chatId", 0);
				// Quit broadcasts for any other chat are ignored; a missing extra reads as 0,
				// which matches only when the activity's chat id is also 0.
				if (oppositeUid == activity.chatId) {
					
					activity.clearChatRecords(ElevenApplication.userId, oppositeUid, activity.otherUid);

					// Dialogs are dismissed only when they exist and are showing, so a missing
					// dialog is skipped.
					if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
						activity.resultDialog.dismiss();
					}
					if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
						activity.confirmDialog.dismiss();
					}

					// Puts the input area back into text-entry mode: the input bar and add-more
					// button are shown, and the voice, face and more panels and the keyboard
					// button are hidden.
					activity.inputBar.setVisibility(View.VISIBLE);
					activity.voicePanel.setVisibility(View.GONE);
					activity.faceLayout.setVisibility(View.GONE);
					activity.moreLayout.setVisibility(View.GONE);
					activity.addMoreButton.setVisibility(View.VISIBLE);
					activity.keyboardButton.setVisibility(View.GONE);

					if (activity.popupMenu != null) {
						activity.popupMenu.dismissPopup();
					}
					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
					}

					// The new dialog only appears once the partner profile is loaded; it replaces
					// the earlier resultDialog reference, uses the activity as its listener and
					// cannot be closed by tapping outside. showState is called after show.
					if (activity.partnerProfile != null) {
						
						activity.resultDialog = new MatchResultDialog(activity.context, R.style.Little_Dialog_Style, "");
						activity.resultDialog.setListener(activity);
						activity.resultDialog.setCanceledOnTouchOutside(false);
						activity.resultDialog.show();
						activity.resultDialog.showState(6);
					}
				}
			}
		} else if (action.equals("com.selnevio.eleven.report.lbs")) {
			LogUtils.logInfo("ChatActivity", "位置改变");
			// The distance is cast to int, so any fractional part is truncated before it is
			// formatted.
			activity.infoText.setText(StringUtils.formatDistance((int) activity.distanceToPartner()));
		} else if (action.equals("com.selnevio.eleven.hascontent")) {
			activity.messageHandler.sendEmptyMessage(12);
		}

	}

}
