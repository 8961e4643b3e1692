/*
 * Handles the answer to the delete-comment dialog. A confirm updates the comment count label and
 * starts the delete task. It then removes the entry from the activity's comments list, along with
 * one other entry that shares its priority, and refreshes the adapter. Cancel only dismisses the
 * dialog, and other buttons are ignored.
 */
package com.selnevio.eleven.topic;

import android.content.DialogInterface;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.utils.LogUtils;

/**
 * Class description: 
 * a MessageDialogListener,which used to delete user comment
 */
class DeleteCommentConfirmListener implements MessageDialogListener{
	/**
	 * Adapter position, two more than the comment's index in comments.
	 */
	int position;
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 * @param position comment position
	 */
	public DeleteCommentConfirmListener(TopicDetailActivity activity,int position) {
		this.activity = activity;
		this.position=position;
	}


	@Override
	public void onButtonClick(MessageDialog2 dialog, int button) {
		switch (button) {
		case DialogInterface.BUTTON_POSITIVE:
			if (activity.deleteCommentDialog != null) {
				activity.deleteCommentDialog.dismiss();
			}
			boolean isDuplicate = false;
			final int priority2 = ((BookInfo) activity.comments.get(position - 2)).getPriority();
			// Skips the three-character prefix the label is written with below, e.g. "评论 12" gives
			// "12", which becomes 11. The label changes at once, not after the task's result.
			// Integer.parseInt throws NumberFormatException if anything else follows the prefix.
			String commentStr = activity.commentCountView.getText().toString().substring(3, activity.commentCountView.getText().length());
			int commentInt = Integer.parseInt(commentStr) - 1;
			LogUtils.logInfo("TopicDetailActivity", "评论的数量------" + commentInt);
			activity.commentCountView.setText("评论 " + commentInt);
			TopicCommentDeleteTask cdt = new TopicCommentDeleteTask(activity.context);
			cdt.execute(new String[] {
					((BookInfo) activity.comments.get(position - 2)).getItemCount() + "",
					priority2 + "", "1" });
			// Removes only the first other entry with the same priority; isDuplicate records
			// whether it sat before the tapped comment.
			for (int i = 0; i < activity.comments.size(); i++) {
				final int j = i;
				if (priority2 == ((BookInfo) activity.comments.get(j)).getPriority()
						&& j != position - 2) {
					isDuplicate = j < position - 2;
					activity.comments.remove(j);
					break;
				}
			}
			LogUtils.logInfo("TopicDetailActivity", "position--------" + position);
			LogUtils.logInfo("TopicDetailActivity",
					"mArrTopicComment.size-----" + activity.comments.size());
			// After a duplicate ahead of it is removed, the tapped comment is taken one index lower, at
			// position - 3.
			if (isDuplicate) {
				activity.comments.remove(position - 3);
			} else {
				activity.comments.remove(position - 2);
			}
			activity.commentAdapter.notifyDataSetChanged();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if (activity.deleteCommentDialog != null) {
				activity.deleteCommentDialog.dismiss();
			}
			break;
		}
	}
}
