/*
 * Keeps the chat list current as broadcasts arrive. A chat message updates its matching entry in
 * place and moves it to the top. A chat with no local entry, or a friend broadcast, triggers
 * refreshYoList instead.
 */
package com.selnevio.eleven.activity.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selnevio.eleven.model.MessageRecord;
import com.selnevio.eleven.utils.LogUtils;

class YoBroadcastReceiver extends BroadcastReceiver {

	final YoMyYoActivity activity;
	
	YoBroadcastReceiver(YoMyYoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtils.logInfo("YoMyYoActivity", "推送进来,推送action为" + action);

		if (action.equals("com.selnevio.eleven.yo.chat")) {
			if (intent.getExtras() != null) {
				Bundle bundle = intent.getExtras();
				int chatid = bundle.getInt("chatid");
				int type = bundle.getInt("type");
				int sendtime = bundle.getInt("send_time");
				String content = bundle.getString("content");
				String note = "";
				// The preview note is the content itself for type 61 and a fixed label for types
				// 62, 63 and 65; any other type leaves the note empty.
				if (type == 61) {
					note = content;
				} else if (type == 62) {
					note = "[语音]";
				} else if (type == 63) {
					note = "[图片]";
				} else if (type == 65) {
					note = "[表情]";
				}

				if (activity.yoModels != null) {

					for (int i = 0; i < activity.yoModels.size(); i++) {
						// Chats are matched by sequence. With the list [A seq 5, B seq 9] and
						// chatid 9, B gets the send time as its status, its flag rises by one, and
						// the list becomes [B, A].
						if (activity.yoModels.get(i).getSequence() == chatid) {
							LogUtils.logInfo("YoMyYoActivity", "本地有这个yoId：" + chatid + "，不需要调用接口");
							activity.yoModels.get(i).setStatus(sendtime);
							activity.yoModels.get(i).setFlag(activity.yoModels.get(i).getFlag() + 1);
							activity.yoModels.get(i).setNote(note);
							MessageRecord model = activity.yoModels.get(i);
							activity.yoModels.remove(i);
							activity.yoModels.add(0, model);
							activity.refreshAdapter();
							return;
						}
					}
					// 本地没有这个墙，就请求接口
				}
				activity.refreshYoList();

			}

		}
		
		if (action.equals("com.selnevio.eleven.yo.friend")) {
			LogUtils.logInfo("YoMyYoActivity", "收到com.seeme.eleven.yo.friend的广播，开始处理");
			activity.refreshYoList();
		}
	}
}
