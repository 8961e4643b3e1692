/*
 * Handles the gallery choice in the photo popup: it closes the popup and asks the system for any
 * image through ACTION_GET_CONTENT. The pick is delivered to the vocation approval activity under
 * request code 20.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.utils.LogUtils;

class GalleryOptionClickListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final VocationApproveSubmitInformationActivity activity;

	GalleryOptionClickListener(VocationApproveSubmitInformationActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		LogUtils.logInfo("VocationApproveSubmitInformationActivity", "手机相册选择图片");
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(intent, 20);
	}
}
