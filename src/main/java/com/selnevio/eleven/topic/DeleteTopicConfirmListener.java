/*
 * Handles the answer to the delete-topic dialog. A confirm starts the delete task, drops the
 * topic's local records and closes the activity with a result describing the deletion. Cancel only
 * dismisses the dialog, and other button values are ignored.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.utils.LogUtils;

/**
 * Class description: 
 * a MessageDialogListener,which used to delete user topic
 */
class DeleteTopicConfirmListener implements MessageDialogListener{
	final TopicDetailActivity activity;
	
	/**
	 * Passed back as the "position" extra and not read anywhere else here.
	 */
	int position;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 * @param position topic position, returned to the calling activity
	 */
	public DeleteTopicConfirmListener(TopicDetailActivity activity, int position) {
		this.activity = activity;
		this.position=position;
	}


	@Override
	public void onButtonClick(MessageDialog2 dialog, int button) {
		switch (button) {
		case DialogInterface.BUTTON_POSITIVE:
			if (activity.deleteTopicDialog != null) {
				activity.deleteTopicDialog.dismiss();

			}
			TopicDeleteTask dt = new TopicDeleteTask(activity.context);
			dt.execute(new String[] { activity.topicInfo.getTopicId() + "" });
			// The three database calls run right after the task is started and do not wait for its
			// outcome; each is keyed by the current user id and the topic id.
			ElevenApplication.database.removeTopicRecord(ElevenApplication.userId,
					activity.topicInfo.getTopicId(), activity.topicInfo.getTopicType());
			ElevenApplication.database.deleteSubjectTopic(ElevenApplication.userId,
					activity.topicInfo.getTopicId());
			ElevenApplication.database.deleteTopicMessages(ElevenApplication.userId,
					activity.topicInfo.getTopicId());
			LogUtils.logInfo("TopicDetailActivity",
					"position----返回前-------------" + position);
			// The caller receives RESULT_OK with deleted set to true, plus the stored delete
			// position and deletedBtid. The transition is overridden after finish() so that it
			// applies to this exit.
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("position_dele", activity.deletePosition);
			intent.putExtra("deleted", true);
			intent.putExtra("deleted_btid", activity.deletedBtid);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.pushin_fromleft, R.anim.pushout_toright);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if (activity.deleteTopicDialog != null) {
				activity.deleteTopicDialog.dismiss();
			}
			break;
		}
	}
}
