/*
 * Turns a tap in the options popup into one of four dialogs: type 1 targets a comment, any other
 * type targets the topic, and isOwn picks deleting over reporting. Each dialog is stored in a
 * field of the activity before it is shown, which lets the confirm listeners find and dismiss it
 * later. Delete dialogs hand targetId to their listener; report dialogs hand reportId.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MessageDialog2;

/**
 * Class description: 
 * a OnClickListener,which used to delete own or report other's post or comment
 */
class CommentOptionsClickListener implements View.OnClickListener{
	private final int type;
	final TopicDetailActivity activity;
	private final PopupWindow popupWindow;
	private final boolean isOwn;
	private final int targetId;
	private final int reportId;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 * @param popupWindow comment PopupWindow instance
	 * @param type report type
	 * @param isOwn is own's post or comment
	 * @param targetId target id
	 * @param reportId report id
	 */
	CommentOptionsClickListener(TopicDetailActivity activity, PopupWindow popupWindow,
			int type,boolean isOwn,int targetId,int reportId){
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.type = type;
		this.isOwn = isOwn;
		this.targetId = targetId;
		this.reportId = reportId;
	}
	
	@Override
	public void onClick(View v) {
		// The popup is dismissed first on every path, so it never stays open under the dialog that
		// replaces it.
		popupWindow.dismiss();
		if (type == 1) {
			if (isOwn) {
				activity.deleteCommentDialog = new MessageDialog2(activity.context, R.style.MessageDialogBase, "你要删除自己的评论么？");
				activity.deleteCommentDialog.setTitleText("删除");
				activity.deleteCommentDialog.setConfirmText("确定");
				activity.deleteCommentDialog.setCancelText("取消");
				// DeleteCommentConfirmListener takes targetId as its position and indexes comments
				// with position - 2, so targetId must be an adapter position, for example 5 for
				// comments index 3.
				activity.deleteCommentDialog.setListener(new DeleteCommentConfirmListener(activity, targetId));
				activity.deleteCommentDialog.show();
			} else {
				activity.discussDialog = new InputDialog(activity.context, R.style.MessageDialogBase, "");
				activity.discussDialog.setTitle("举报评论");
				activity.discussDialog.setNegativeText("取消");
				activity.discussDialog.setPositiveText("举报");
				// The comment report listener also receives type, which is always 1 on this
				// branch.
				activity.discussDialog.setListener(new ReportInputListener(activity, reportId, type));
				activity.discussDialog.show();
				activity.discussDialog.inputField.setHint("请输入举报原因");
			}
		} else {
			if (isOwn) {
				activity.deleteTopicDialog = new MessageDialog2(activity.context, R.style.MessageDialogBase, "你要删除自己的帖子么？");
				activity.deleteTopicDialog.setTitleText("删除");
				activity.deleteTopicDialog.setConfirmText("确定");
				activity.deleteTopicDialog.setCancelText("取消");
				// targetId becomes the position that DeleteTopicConfirmListener returns in its
				// result intent.
				activity.deleteTopicDialog.setListener(new DeleteTopicConfirmListener(activity, targetId));
				activity.deleteTopicDialog.show();
			} else {
				activity.reportDialog = new InputDialog(activity.context, R.style.MessageDialogBase, "");
				activity.reportDialog.setTitle("举报帖子");
				activity.reportDialog.setNegativeText("取消");
				activity.reportDialog.setPositiveText("举报");
				activity.reportDialog.setListener(new ReportPromptListener(activity, reportId));
				activity.reportDialog.show();
				activity.reportDialog.inputField.setHint("请输入举报原因");
			}
		}
	}
}
