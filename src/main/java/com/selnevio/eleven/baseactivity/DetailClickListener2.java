/*
 * Opens the partner's personal home page from the chat, passing the partner uid, the chat id and a
 * "chatActivity" origin tag, then closes any open panels.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.PersonalHomePagerActivity;
import com.selnevio.eleven.utils.LogUtils;

class DetailClickListener2 implements View.OnClickListener{
	final BaseChatActivity activity;

	DetailClickListener2(BaseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogUtils.logInfo("BaseChatActivity", "不是好友右上角显示看详情的按钮");
    	// Only a positive chat id opens the page; zero or a negative id does nothing.
    	if(activity.chatId>0){
        	Intent i = new Intent(activity.context, PersonalHomePagerActivity.class);
        	i.putExtra("uid",  activity.otherUid);
        	i.putExtra("chatId",  activity.chatId);
        	i.putExtra("fromclass", "chatActivity");
        	activity.context.startActivity(i);
        	//把其他的框调下去
        	activity.dismissPanel();
    	}
	}
}
