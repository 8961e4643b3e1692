/*
 * Handles a choice from the topic's popup action menu, using the menu position to pick an action.
 * Position 0 likes the topic and position 1 dislikes it, each toggling on the topic's stored flag.
 * Position 2 opens a delete confirmation when the topic's getAge() equals the current user id, and
 * otherwise a report prompt. Reporting needs a campus-verified account; otherwise only a toast is
 * shown.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.IconTextItem;
import com.selnevio.eleven.utils.PopupItemSelectListener;
import com.selnevio.eleven.utils.ToastUtils;

// 帖子菜单点击事件
class ActionMenuListener implements PopupItemSelectListener {
	final TopicDetailActivity activity;

	ActionMenuListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(IconTextItem item, int position) {
		switch (position) {
		case 0:// 赞
			int position_like = Integer.parseInt(activity.floorView.getText()
					.toString()
					.substring(2, activity.floorView.getText().length()));// 正常赞点击

			// isVerified() holds local flag 2, the same flag TopicDetailLoader uses to show the
			// liked icon, so the first argument is true only when the topic is not yet marked as
			// liked.
			if (activity.topic.isVerified()) {
				activity.likeTopic(false, true, activity.topic.getHeight(), 0);
			} else {
				activity.likeTopic(true, true, activity.topic.getHeight(), 0);
			}
			return;
		case 1:// 踩
			// The request is marked before the call; isVip() holds local flag 4, which drives the
			// disliked icon, so the first argument is true only when not yet disliked.
			activity.hateRequested = true;
			if (activity.topic.isVip()) {
				activity.hateTopic(false, true, activity.topic.getHeight(), 0);
			} else {
				activity.hateTopic(true, true, activity.topic.getHeight(), 0);
			}
			return;
		case 2:// 删除或举报
			// Closes the popup before showing the dialog. The confirm listener gets listPosition
			// so the delete can be matched to the caller's list row.
			if (activity.topic.getAge() == ElevenApplication.userId) {
				activity.dialogManager.dismissPopup();
				activity.deleteTopicDialog = new MessageDialog2(activity.context,
						R.style.Dialog_Fullscreen,
						"你要删除自己的帖子么？");
				activity.deleteTopicDialog.setTitleText("删除");
				activity.deleteTopicDialog.setConfirmText("确定");
				activity.deleteTopicDialog.setCancelText("取消");
				activity.deleteTopicDialog
						.setListener(new DeleteTopicConfirmListener(activity,
								activity.listPosition));
				activity.deleteTopicDialog.show();

			} else {
				// Reporting needs a campus-verified account; when it is missing, the popup stays
				// open and a toast explains why.
				if (activity.authInfo.isCampusVerified()) {
					activity.dialogManager.dismissPopup();
					activity.reportDialog = new InputDialog(
							activity.context, R.style.Dialog_Fullscreen, "");
					activity.reportDialog.setTitle("请输入举报原因");
					activity.reportDialog.setNegativeText("取消");
					activity.reportDialog.setPositiveText("举报");
					activity.reportDialog.setListener(new ReportPromptListener(
							activity, activity.topicId));
					activity.reportDialog.show();
					// The hint is applied after show(), to the dialog's own input field.
					activity.reportDialog.inputField.setHint("请输入举报原因");
				} else {
					// 认证提醒
					ToastUtils.showToast(activity.context, "请在设置中认证校区才能举报哦~");
					return;
				}

			}
			break;
		}

	}
}
