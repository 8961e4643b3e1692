/*
 * Acts on a topic's popup menu. It always dismisses the popup first, then shows a delete
 * confirmation for the user's own topic or a report dialog asking for a reason for anyone else's.
 * Both dialogs are stored on the adapter, so their listeners can reach them later.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MessageDialog2;

class MorePopupClickListener implements View.OnClickListener {
	final TopicListAdapter2 owner;
	/**
	 * popup
	 */
	private final PopupWindow popup;

	/**
	 * 是否是自己的帖子
	 */
	private final boolean isOwner;

	/**
	 * position
	 */
	private final int position;

	/**
	 * replyIndex
	 */
	private final int replyIndex;

	/**
	 * constructor
	 * 
	 * @param adapter
	 * @param popup
	 * @param isOwner
	 * @param position
	 * @param index
	 */
	MorePopupClickListener(TopicListAdapter2 adapter, PopupWindow popup, boolean isOwner,
			int position, int index) {
		super();
		this.owner = adapter;
		this.popup = popup;
		this.isOwner = isOwner;
		this.position = position;
		this.replyIndex = index;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		// 删除自己的忒
		if (this.isOwner) {
			// Stored in owner.listener because DeleteDialogListener dismisses the dialog through
			// that field.
			owner.listener = new MessageDialog2(owner.activity,
					R.style.dialog_message,
					"你要删除自己的帖子么？");
			owner.listener.setTitleText("删除");
			owner.listener.setConfirmText("确定");
			owner.listener.setCancelText("取消");
			owner.listener.setListener(new DeleteDialogListener(
					owner, position));
			owner.listener.show();

		}
		// 举报
		else {
			owner.topicCallback = new InputDialog(owner.activity,
					R.style.dialog_message, "");
			owner.topicCallback.setTitle("请输入举报原因");
			owner.topicCallback.setNegativeText("取消");
			owner.topicCallback.setPositiveText("举报");
			owner.topicCallback
					.setListener(new ReportDialogListener(owner,
							replyIndex));
			owner.topicCallback.show();
			owner.topicCallback.inputField.setHint("请输入举报原因");
		}
	}
}
