/*
 * Opens the chat screen when a list position is chosen, passing the chat id and a whereFrom marker
 * as intent extras.
 */
package com.selnevio.eleven.activity.callback;

import android.content.Intent;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

class OpenChatListener implements PositionListener {

	final YoMyYoActivity activity;
	
	OpenChatListener(YoMyYoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPosition(int id) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, YoChatActivity.class);
		intent.putExtra("chatid", id);
		intent.putExtra("whereFrom", "YoChatActivity");
		LogUtils.logInfo("YoMyYoActivity","进入聊天界面，带过去的yoId为" + id);
		// The chat is started through the activity's resultLauncher with request code 11, and the
		// slide animation is then applied on mainSlidingMenu, not on the launching activity.
		activity.resultLauncher.startActivityForResult(intent, 11);
		ElevenApplication.mainSlidingMenu.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
