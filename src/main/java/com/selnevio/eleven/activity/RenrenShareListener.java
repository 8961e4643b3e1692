/*
 * Receives the RENREN share result, following the same success-on-200 pattern as the other share
 * listeners.
 */
package com.selnevio.eleven.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.selnevio.eleven.utils.ToastUtils;

class RenrenShareListener implements SnsPostListener {

	final ShareDialogItemClickListener parent;
	
	RenrenShareListener(ShareDialogItemClickListener shareDialogItemClickListener) {
		this.parent = shareDialogItemClickListener;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (eCode == 200) {
			new ShareTask(parent.activity).execute(new String[0]);
		} else {
			ToastUtils.showToast(parent.activity.context, "分享失败");
		}
	}

	@Override
	public void onStart() {
		// The item click sets no index for this platform, so it is stored here as 4 before the
		// dialog activity closes.
		parent.activity.selectedIndex = 4;
		parent.activity.finish();
	}
}
