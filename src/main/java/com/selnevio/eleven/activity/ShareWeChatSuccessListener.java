/*
 * Share callback that logs both ends of a share and claims points through SharePointsTask only on
 * status 200, toasting a failure for any other code. shareType is left untouched, so an earlier
 * caller must have set it.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class ShareWeChatSuccessListener implements SnsPostListener {

	final SystemShareActivity activity;

	ShareWeChatSuccessListener(SystemShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		LogUtils.logInfo("SystemShareActivity", "微信分享成功结束" + stCode);
		if (stCode == 200) {
			new SharePointsTask(activity).execute();
		} else {
			ToastUtils.showToast(activity.activity, "分享失败");
		}

	}

	@Override
	public void onStart() {
		// The logged type is the one the points task will send if the share succeeds.
		LogUtils.logInfo("SystemShareActivity", "微信分享开始" + activity.shareType);

	}
}
