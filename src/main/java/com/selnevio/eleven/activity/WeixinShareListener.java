/*
 * Receives the WEIXIN share result started from list position 1, with index 2 already set by the
 * item click. Starting logs that index and finishes the dialog activity. Completion runs ShareTask
 * for code 200, the only success value, and shows a failure toast otherwise.
 */
package com.selnevio.eleven.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

class WeixinShareListener implements SnsPostListener {

	final ShareDialogItemClickListener parent;
	
	WeixinShareListener(ShareDialogItemClickListener shareDialogItemClickListener) {
		this.parent = shareDialogItemClickListener;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		LogUtils.logInfo("DialogActivity", "微信分享成功结束"+eCode);
		if (eCode == 200) {
			new ShareTask(parent.activity).execute(new String[0]);
		} else {
			ToastUtils.showToast(parent.activity.context, "分享失败");
		}
	}

	@Override
	public void onStart() {
		LogUtils.logInfo("DialogActivity", "微信分享开始"+parent.activity.selectedIndex);
		parent.activity.finish();
	}
}
