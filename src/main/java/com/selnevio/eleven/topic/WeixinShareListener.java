/*
 * Share listener for SHARE_MEDIA.WEIXIN. onStart logs selectedIndex and closes the dialog
 * activity. onComplete starts ShareRewardTask on status 200 or shows a failure toast otherwise.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class WeixinShareListener
	implements SnsPostListener
{
	final ShareDialogItemClickListener dialogListener;
	
	WeixinShareListener(ShareDialogItemClickListener sharedialogitemclicklistener)
	{
		dialogListener = sharedialogitemclicklistener;
	}

	public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeentity)
	{
		String s;
		s = "DialogActivity";
		LogUtils.logInfo(s,"微信分享成功结束"+i);
		if(i==200){
			  new ShareRewardTask(dialogListener.activity).execute(new String[0]);
		}else{
			ToastUtils.showToast(dialogListener.activity.activity, "分享失败");
		}
	}
        
	public void onStart()
	{
		 String s = "DialogActivity";
		LogUtils.logInfo(s,"微信分享开始"+dialogListener.activity.selectedIndex);//分享开始
		// selectedIndex is already 2 from ShareDialogItemClickListener, so the reward request
		// records share_time_2.
		dialogListener.activity.finish();
	}
}
