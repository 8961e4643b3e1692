/*
 * Handles the camera choice in a photo popup: it closes the popup first, then launches the system
 * camera so the picture comes back to the owning vocation approval activity.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.utils.LogUtils;

/**
 * @说明: 拍照选项点击
 */
class CameraOptionClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	final VocationApproveSubmitInformationActivity activity;

	CameraOptionClickListener(VocationApproveSubmitInformationActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		LogUtils.logInfo("VocationApproveSubmitInformationActivity", "手机拍照");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The result returns to the activity's onActivityResult with request code 21, which keeps
		// it apart from the gallery pick that uses 20.
		activity.startActivityForResult(intent, 21);
	}
}
