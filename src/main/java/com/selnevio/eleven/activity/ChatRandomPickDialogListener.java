/*
 * Handles the two buttons of the chat screen's truth-question dialog. Both dismiss it and store
 * first_game_type_one as "1". The positive button also picks one unused question at random, sends
 * it through SendMessageTask, and removes it both locally and from the database.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.TagInfo;
import com.selnevio.eleven.utils.ActionLogUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.Random;

class ChatRandomPickDialogListener implements MessageDialogListener {

	final ChatActivity activity;

	ChatRandomPickDialogListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (activity.truthDialog != null) {
				activity.truthDialog.dismiss();
			}
			ElevenApplication.database.setValue("first_game_type_one","1");
			// Random.nextInt(0) would throw IllegalArgumentException, so an empty list stops here
			// with a toast, after the flag has already been stored.
			if (activity.gameList.size() == 0) {
				ToastUtils.showToast(activity.context, "真心话已经用完了唉~");
				return;
			}
			// -----随机抽取一个真心话，并发给对方--------
			int k = new Random().nextInt(activity.gameList.size());
			ActionLogUtils.logActionWithId(12, 5,
					((TagInfo) activity.gameList.get(k)).getTagId());
			String tagName = ((TagInfo) activity.gameList.get(k)).getTagName();
			new SendMessageTask(activity, 1, tagName, "").execute("");
			// ------------------将使用过的真心话删除-------------
			ElevenApplication.database
					.deleteUsedTag(ElevenApplication.userId, ((TagInfo) activity.gameList
							.get(k)).getTagId());
			// Removing the tag from both the database and gameList keeps it from being picked
			// again; for example, with 3 tags and k = 1, the list keeps the old entries 0 and 2.
			activity.gameList.remove(k);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if (activity.truthDialog != null) {
				activity.truthDialog.dismiss();
			}
			ElevenApplication.database.setValue("first_game_type_one","1");
			break;
		}
	}
}
