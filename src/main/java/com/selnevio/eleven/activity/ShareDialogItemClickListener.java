/*
 * Turns a tap in the share dialog's list into a share on one platform through the activity's
 * socialService. It passes a per-platform listener that keeps this object as parent, which is how
 * the listener reaches the activity. The platform's selectedIndex is recorded either here or in
 * its listener's onStart.
 */
package com.selnevio.eleven.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareDialogItemClickListener implements AdapterView.OnItemClickListener {
	final DialogActivity activity;
	
	ShareDialogItemClickListener(DialogActivity dialogActivity) {
		this.activity = dialogActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int arg2, long arg3) {
		LogUtils.logInfo("DialogActivity", "arg2--------" + arg2);
		// Positions 0 to 5 map to the platforms in list order; any other position is ignored.
		switch (arg2) {
		case 0:// 微信朋友圈
			activity.selectedIndex = 1;
			activity.socialService.directShare(activity,
					SHARE_MEDIA.WEIXIN_CIRCLE,
					new WeixinCircleShareListener(this));
			break;
		case 1:// 微信
			activity.selectedIndex = 2;
			activity.socialService.directShare(activity, SHARE_MEDIA.WEIXIN,
					new WeixinShareListener(this));
			break;
		case 2:// qq空间
			activity.selectedIndex = 3;
			activity.socialService.directShare(activity, SHARE_MEDIA.QZONE,
					new QzoneShareListener(this));
			break;
		case 3:// 人人网
			activity.socialService.directShare(activity, SHARE_MEDIA.RENREN,
					new RenrenShareListener(this));
			break;
		case 4:// 新浪微博
			// Content over 100 characters is shortened before the url is appended: to its first 80
			// characters when a url exists, or else to 99 plus an ellipsis. For example, 150
			// characters with a url become 80 characters plus the url.
			if (activity.shareContent.length() > 100) {
				if (StringUtils.isNotEmpty(activity.shareUrl)) {
					activity.shareContent = activity.shareContent
							.substring(0, 80).toString();
				} else {
					activity.shareContent = activity.shareContent.substring(
							0, 99) + "...";
				}
			}
			// The trimmed text stays in activity.shareContent, so later shares from the same
			// activity use the shortened text.
			activity.socialService.setShareContent(activity.shareContent
					+ activity.shareUrl);
			LogUtils.logInfo("wdd", "share_content.length------"
					+ activity.shareContent.length());
			activity.socialService.directShare(activity, SHARE_MEDIA.SINA,
					new SinaShareListener(this));
			break;
		case 5:// qq
			// QQ goes through postShare rather than directShare; its listener sets index 6.
			activity.socialService.postShare(activity, SHARE_MEDIA.QQ,
					new QqShareListener(this));
			break;
		default:
			break;
		}
	}
}
