/*
 * Listens for the "com.selnevio.topic.list.refresh" action. When the intent has a "btid" extra,
 * passes that id as arg1 of message 12 to handler12, delivered one second later.
 */
package com.selnevio.eleven.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class TopicRefreshReceiver extends BroadcastReceiver {
	final TopicListActivity activity;

	TopicRefreshReceiver(final TopicListActivity topicListActivity) {
		super();
		this.activity = topicListActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		if (arg1.getAction().equals("com.selnevio.topic.list.refresh")) {
			if(arg1.getExtras().containsKey("btid"))  {
				Message message = new Message();
				message.what = 12;
				message.arg1 = arg1.getIntExtra("btid", 0);
				activity.handler12.sendMessageDelayed(message, 1000);
			}
		}
	}

}
