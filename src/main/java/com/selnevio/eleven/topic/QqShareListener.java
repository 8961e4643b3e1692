/*
 * Share listener for the QQ item. onStart records selectedIndex 6 and closes the dialog activity.
 * onComplete toasts the platform name with a success or failure text, and starts ShareRewardTask
 * on status 200.
 */
package com.selnevio.eleven.topic;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class QqShareListener
	implements SnsPostListener
{
	final ShareDialogItemClickListener dialogListener;
	
	QqShareListener(ShareDialogItemClickListener sharedialogitemclicklistener)
	{
		dialogListener = sharedialogitemclicklistener;
	}

	public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeentity)
	{
		String s = share_media.toString();
		String result;
		if(i==200){
			 result=(new StringBuilder(String.valueOf(s))).append("平台分享成功").toString();
			 new ShareRewardTask(dialogListener.activity).execute(new String[0]);
		}else{
			 result=(new StringBuilder(String.valueOf(s))).append("平台分享失败").toString();
		}
		 // Duration 0 is Toast.LENGTH_SHORT; this toast uses the dialog activity itself as its
		 // context.
		 Toast.makeText(dialogListener.activity, result, 0).show();
		
	}
        
	public void onStart()
	{
		dialogListener.activity.selectedIndex = 6;
		dialogListener.activity.finish();
	}
}
