/*
 * Opens photo taking only while fewer than nine photos are selected; otherwise a toast says the
 * limit is reached.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.selectphoto.PhotoPicker;

class PhotoPickClickListener implements View.OnClickListener {

	final TopicPublishActivity activity;

	PhotoPickClickListener(TopicPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogUtils.logInfo("TopicPublishActivity", "Bimp.drr-----"
				+ PhotoPicker.selectedPaths.size());

		// With 8 paths the photo screen opens; with 9 the toast shows instead.
		if (PhotoPicker.selectedPaths != null
				&& PhotoPicker.selectedPaths.size() < 9) {
			activity.takePhoto();
		} else {
			ToastUtils.showToast(activity.context, "图片数量已达上限！");
		}
	}
}
