/*
 * Share callback that sets shareType to 6 and finishes SystemShareActivity as soon as posting
 * starts. On completion it toasts the platform name with a success or failure suffix, and on
 * status 200 it also starts SharePointsTask.
 */
package com.selnevio.eleven.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SharePlatformToastListener implements SnsPostListener {

	final SystemShareActivity activity;

	SharePlatformToastListener(SystemShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// The type is set before finish so the later points task reads 6, the highest type it
		// accepts.
		activity.shareType = 6;
		activity.finish();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		String showText = platform.toString();
		if (stCode == 200) {
			showText += "平台分享成功";
			new SharePointsTask(activity).execute();
		} else {
			showText += "平台分享失败";
		}
		// One toast is shown for every completion, whatever the outcome.
		Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
	}
}
