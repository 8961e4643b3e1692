/*
 * Share listener for SHARE_MEDIA.RENREN. onComplete starts ShareRewardTask on status 200 and shows
 * a failure toast otherwise.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class RenrenShareListener
	implements SnsPostListener
{
	final ShareDialogItemClickListener dialogListener;
	
	RenrenShareListener(ShareDialogItemClickListener sharedialogitemclicklistener)
	{
		dialogListener = sharedialogitemclicklistener;
	}

	public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeentity)
	{
		 
		if(i==200){
			new ShareRewardTask(dialogListener.activity).execute(new String[0]);
		}else{
			ToastUtils.showToast(dialogListener.activity.activity, "分享失败");
		}
	}
        
	public void onStart()
	{
		// Index 4 must be set before the dialog closes, because ShareRewardTask reads
		// selectedIndex both to gate its request and to name the share_time_4 column.
		dialogListener.activity.selectedIndex = 4;
		dialogListener.activity.finish();
	}
}
