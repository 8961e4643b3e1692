/*
 * Listens for the topic list refresh broadcast. It acts only when a subject topic list activity is
 * set on ElevenApplication and the intent has a "btid" extra. In that case it posts message 12
 * with that id to the activity's handler, one second later.
 */
package com.selnevio.eleven.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

class TopicListRefreshReceiver extends BroadcastReceiver
{
  TopicListRefreshReceiver(SubjectTopicListActivity activity)
  {
      this.activity = activity;
  }
  
  final SubjectTopicListActivity activity;
  
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("com.selnevio.topic.list.refresh")) {
            LogUtils.logInfo("SubjectTopicListActivity", "帖子列表需要刷新的广播响应-----");
            if ((ElevenApplication.subjectTopicListActivity != null) && (intent.getExtras().containsKey("btid"))) {
                LogUtils.logInfo("SubjectTopicListActivity", "intent.getIntExtra(btid, 0)===================" + intent.getIntExtra("btid", 0));
                Message msg = new Message();
                msg.what = 12;
                // msg.obj carries the id as an Integer; getIntExtra gives 0 if the extra is not an
                // int.
                msg.obj = Integer.valueOf(intent.getIntExtra("btid", 0));
                activity.handler.sendMessageDelayed(msg, 1000L);
            }
        }
    }
}
