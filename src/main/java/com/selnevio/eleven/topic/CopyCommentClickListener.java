package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * Class description: 
 * a OnClickListener,which used to copy the comment's text to clipboard
 */
class CopyCommentClickListener implements View.OnClickListener{
	private final PopupWindow popupWindow;
	private final int position;
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 * @param position comment position
	 * @param popupWindow comment PopupWindow instance
	 */
	CopyCommentClickListener(TopicDetailActivity activity, int position,PopupWindow popupWindow){
		this.activity = activity;
		this.position = position;
		this.popupWindow = popupWindow;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (activity.sdkVersion > 11) {
			// List positions run two ahead of indexes in comments, so position 2 copies
			// comments[0]. An sdkVersion above 11 writes through newClipboardTextView, anything
			// lower through oldClipboardTextView.
			activity.newClipboardTextView.setText(((BookInfo) activity.comments.get(position - 2)).getThumbUrl());
		} else {
			activity.oldClipboardTextView.setText(((BookInfo) activity.comments.get(position - 2)).getThumbUrl());
		}
		ToastUtils.showToast(activity.context, "复制成功");
		popupWindow.dismiss();
	}
}
