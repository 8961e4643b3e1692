/*
 * Shows a short toast saying the file does not exist when it gets message 1; any other message is
 * ignored.
 */
package com.selnevio.eleven.topic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TopicCropAvatarHandler
  extends Handler
{
  TopicCropAvatarHandler(TopicCropAvatar activity)
  {
      this.activity = activity;
  }
  
  final TopicCropAvatar activity;
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
      Toast.makeText(activity.context, "此文件不存在", 0).show();
    }
  }
}
