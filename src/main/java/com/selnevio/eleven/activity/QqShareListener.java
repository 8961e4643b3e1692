/*
 * Receives the result of the QQ share started by ShareDialogItemClickListener. Starting records
 * selection 6 and closes the dialog activity. On completion a toast reports success or failure,
 * and code 200 also runs ShareTask.
 */
package com.selnevio.eleven.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class QqShareListener implements SnsPostListener {

	final ShareDialogItemClickListener parent;
	
	QqShareListener(ShareDialogItemClickListener shareDialogItemClickListener) {
		this.parent = shareDialogItemClickListener;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// The platform name prefixes the message, so the toast text is the platform name followed
		// by the success or failure text.
		String showText = platform.toString();
		if (eCode == 200) {
			showText += "平台分享成功";
			new ShareTask(parent.activity).execute(new String[0]);
		} else {
			showText += "平台分享失败";
		}
		Toast.makeText(parent.activity, showText, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart() {
		parent.activity.selectedIndex = 6;
		parent.activity.finish();
	}
}
