/*
 * Receives two MainActivity broadcasts. A match success push stops the poll timer and, when
 * matchDelay is not above zero, runs one LoopMatchTask at once with the current matchRequestId. A
 * quit chat broadcast whose chatId equals the current chat in userInfo wipes that chat's local
 * data.
 */
package com.selnevio.eleven.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

import org.json.JSONException;

class MatchReceiver extends BroadcastReceiver{
	final MainActivity mainActivity;

	MatchReceiver(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.selnevio.eleven.match.success")) {
			LogUtils.logInfo("LPTEST", "---推送来的-------------"
					+ "已经匹配成功了" + "-----------------");
			mainActivity.cancelTimer();
			if(ElevenApplication.matchDelay<=0){
				new LoopMatchTask(mainActivity).execute(mainActivity.matchRequestId+"");
			}
		} else if (action.equals("com.selnevio.eleven.quit.chat")) {
			if (mainActivity.userInfo != null) {
				LogUtils.logInfo("MainActivity", "对方不喜欢退出了" + "com.selnevio.eleven.quit.chat");
				// A missing chatId extra gives 0, and a failed parse below leaves currentChatId at
				// -1, so these two fallbacks never match each other.
				int chatId = intent.getIntExtra("chatId", 0);
				if(mainActivity.userInfo!=null){
					int currentChatId=-1;
					int uid = -1;
					try {
						currentChatId = mainActivity.userInfo.getJSONObject("chat").getInt("chatid");
						uid = mainActivity.userInfo.getJSONObject("user").getInt("uid");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (chatId == currentChatId) {
						SharedPreferences userPreference = mainActivity.context.getSharedPreferences(
								"friend_name", Context.MODE_PRIVATE);
						// commit writes the cleared friend_name preferences synchronously, before
						// the database rows for the chat, its messages, its users and the
						// opponent's details are removed.
						userPreference.edit().clear().commit();
						ElevenApplication.quitChatId = currentChatId;
						ElevenApplication.database.deleteChatMessages(ElevenApplication.userId,currentChatId);
						ElevenApplication.database.deleteChat(ElevenApplication.userId,currentChatId);
						ElevenApplication.database.deleteChatUsers(ElevenApplication.userId,currentChatId);
						ElevenApplication.database.deleteFriendDetail(ElevenApplication.userId, uid);
					}
				}
			}
		}
	}

}
