/*
 * Handles the two buttons of the delete-confirmation dialog that MorePopupClickListener builds.
 * The positive button dismisses the dialog held in owner.listener, starts a TopicDeleteTask for
 * the topic, removes its local record and related messages, drops it from owner.topics and posts
 * message 9 to the adapter's handler. The negative button only dismisses the dialog.
 */
package com.selnevio.eleven.adapter;

import android.content.DialogInterface;
import android.os.Message;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.topic.TopicDeleteTask;

class DeleteDialogListener implements MessageDialogListener {
	final TopicListAdapter2 owner;
	int position = 0;

	public DeleteDialogListener(TopicListAdapter2 adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (owner.listener != null) {
				owner.listener.dismiss();
			}
			// The task takes the topic id as a string, built by appending an empty string to
			// getHeight().
			TopicDeleteTask deleteTopicTask = new TopicDeleteTask(
					owner.activity);
			deleteTopicTask.execute(new String[] { ((UserProfile) owner.topics
					.get(position)).getHeight()
					+ "" });
			// 数据库删除这个帖子
			ElevenApplication.database.removeTopicRecord(
					ElevenApplication.userId, ((UserProfile) owner.topics
							.get(position)).getHeight(),
					((UserProfile) owner.topics.get(position))
							.getUserId());
			// 删除所有收到消息关于该帖子的消息
			ElevenApplication.database.deleteTopicMessages(ElevenApplication.userId,
					((UserProfile) owner.topics.get(position)).getHeight());
			// The id is read before remove(position), because after removal that index points at
			// the next topic or is out of range.
			int topic_id = ((UserProfile) owner.topics.get(position)).getHeight();
			owner.topics.remove(position);
			// 刷新列表
			Message message = new Message();
			message.what = 9;
			// arg1 carries the removed topic's id along with code 9.
			message.arg1 = topic_id;
			owner.handler.sendMessage(message);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if (owner.listener != null) {
				owner.listener.dismiss();
			}
			break;
		}
	}
}
