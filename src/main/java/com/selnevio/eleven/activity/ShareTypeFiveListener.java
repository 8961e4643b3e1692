/*
 * Share callback that sets SystemShareActivity.shareType to 5 when posting starts. On status 200
 * the SharePointsTask it launches therefore reports type 5; any other status shows a failure
 * toast.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class ShareTypeFiveListener implements SnsPostListener {

	final SystemShareActivity activity;

	ShareTypeFiveListener(SystemShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// This runs before onComplete, so the type is in place when SharePointsTask reads it.
		activity.shareType = 5;

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (stCode == 200) {
			new SharePointsTask(activity).execute();
		} else {
			ToastUtils.showToast(activity.activity, "分享失败");
		}

	}
}
