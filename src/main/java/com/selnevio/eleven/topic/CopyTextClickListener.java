package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.utils.ToastUtils;

/**
 * Class description: 
 * a OnClickListener,which used to copy the topic's text to clipboard
 */
class CopyTextClickListener implements View.OnClickListener{
	private final PopupWindow popupWindow;
	
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 * @param popupWindow topic PopupWindow instance
	 */
	CopyTextClickListener(TopicDetailActivity activity, PopupWindow popupWindow){
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (activity.sdkVersion > 11) {
			// Copies the full text of textContent as a plain String, so any spans on it are
			// dropped. The sdkVersion split matches the one in CopyCommentClickListener.
			activity.newClipboardTextView.setText(activity.textContent.getText().toString());
		} else {
			activity.oldClipboardTextView.setText(activity.textContent.getText().toString());
		}
		ToastUtils.showToast(activity.context, "复制成功");
		popupWindow.dismiss();
	}
}
