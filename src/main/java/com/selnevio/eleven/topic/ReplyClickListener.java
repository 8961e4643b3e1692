/*
 * Opens the yo confirmation dialog for the comment at an adapter position after closing the popup.
 * Users whose campus is not verified, and taps on a comment whose getTotalPages equals the current
 * user id, only get a toast. Otherwise the dialog is filled from the comment's BookInfo, pinned
 * near the top of the screen and given a ConfirmDialogListener.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog;
import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;

/**
 * Class description: 
 * a OnClickListener,which used to show a dialog for "yo" option
 */
class ReplyClickListener implements View.OnClickListener{
	final TopicDetailActivity activity;
	
	/**
	 * Adapter position; the comment's index in comments is position - 2.
	 */
	private final int position;
	private final PopupWindow popupWindow;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 * @param popupWindow dialog PopupWindow instance
	 * @param position comment position
	 */
	ReplyClickListener(TopicDetailActivity activity, PopupWindow popupWindow, int position){
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (activity.userInfo.isCampusVerified()) {
			if (((BookInfo) activity.comments.get(position - 2)).getTotalPages() == ElevenApplication.userId) {
				LogUtils.logInfo("TopicDetailActivity", "自己的评论，位置position-2为:" + (position - 2));
				ToastUtils.showToast(activity.context, "自己勾搭自己吗~");
			} else {
				// This local shadows the field, so this.position is needed below. The comment's
				// priority and getTotalPages value become the two arguments of
				// ConfirmDialogListener.
				final int position = ((BookInfo) activity.comments.get(this.position - 2)).getPriority();
				int position2 = ((BookInfo) activity.comments.get(this.position - 2)).getTotalPages();
				LogUtils.logInfo("TopicDetailActivity", "别人的评论");
				String footerText = "";
				// Gender 1 selects the first footer wording, and any other value selects the
				// second.
				if (activity.topicInfo.getGender() == 1) {
					footerText = "确定要yo他一下么？";
				} else {
					footerText = "确定要yo她一下么？";
				}
				// Stored in the activity's yoDialog field, replacing any earlier instance.
				activity.yoDialog = new MessageDialog(activity.context, R.style.MessageDialogBase,
						activity.dialogArg1, activity.dialogArg2,
						MessageDialog.TYPE_COMMENT);
				activity.yoDialog.setFooter(footerText);
				activity.yoDialog.setContent(((BookInfo) activity.comments.get(this.position - 2)).getDetailUrl());
				activity.yoDialog.setTitle(((BookInfo) activity.comments.get(this.position - 2)).getTitle());
				LogUtils.logInfo("TopicDetailActivity", "学校的名字为"
						+ ((BookInfo) activity.comments.get(this.position - 2)).getTitle());
				activity.yoDialog.setIconKey(((BookInfo) activity.comments.get(this.position - 2)).getCoverUrl());
				activity.yoDialog.setNegativeText("算了吧");
				activity.yoDialog.setPositiveText("yo一下");

				
				// Window attributes are changed before show(). Gravity TOP makes attrs.y a
				// distance from the top edge, here 120 dp converted to pixels for the device
				// density.
				final Window dialogWindow = activity.yoDialog.getWindow();
				WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.TOP);
				attrs.y = ViewGeometryUtils.dipToPx(activity.context, 120.0f);

				dialogWindow.setAttributes(attrs);

				activity.yoDialog.setListener(new ConfirmDialogListener(activity, position, position2));
				activity.yoDialog.show();
			}
		} else {
			ToastUtils.showToast(activity.context, "请在设置中认证校区才能yo哦~");
		}
	}
}
