/*
 * Runs UI work for the topic detail screen from handler messages. Messages 9 and 10 set the
 * comment list selection, and message 1 clears the refreshing flag. Messages 11 to 15 each animate
 * one of five progress bars. Each such message adds 2 to its counter, updates the bar, and posts
 * itself again until the counter reaches its max.
 */
package com.selnevio.eleven.topic;

import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.utils.LogUtils;

/**
 * ClassName:TopicDetailHandler
 * 
 * @function 定位评论列表,并逐步推进各进度条直到目标值
 */
class TopicDetailHandler
  extends Handler
{
  TopicDetailHandler(TopicDetailActivity activity)
  {
      this.activity = activity;
  }
  
  final TopicDetailActivity activity;
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 9: 
      LogUtils.logInfo("TopicDetailActivity", "第一次加载时刷新");
      // A topPosition of 0 selects row 1; any other value is used as is.
      if (activity.topPosition == 0) {
        activity.listView.setSelection(1);
      } else {
        activity.listView.setSelection(activity.topPosition);
      }
        break;
    case 10: 
      LogUtils.logInfo("TopicDetailActivity", "不是第一次加载时刷新");
      activity.listView.setSelection(1);
      break;
      
    case 1:
      activity.refreshing = false;
      break;
      
    case 11: 
      // Each step adds 2 and posts again at once, so a max of 7 ends at 8: 0, 2, 4, 6, 8. An odd
      // max is passed by one.
      if (activity.progressA < activity.maxProgressA) {
        activity.progressA += 2;
        activity.progressBarA.setProgress(activity.progressA);
        activity.handler.sendEmptyMessage(11);
      } else {
        // Once the max is reached, removeMessages drops any queued copy of this message so the
        // loop stops.
        activity.handler.removeMessages(11);
      }
      break;
    case 12: 
      if (activity.progressB < activity.maxProgressB) {
        activity.progressB += 2;
        activity.progressBarB.setProgress(activity.progressB);
        activity.handler.sendEmptyMessage(12);
      } else {
        activity.handler.removeMessages(12);
      }
      break;
    case 13: 
      if (activity.progressC < activity.maxProgressC) {
        activity.progressC += 2;
        activity.progressBarC.setProgress(activity.progressC);
        activity.handler.sendEmptyMessage(13);
      } else {
        activity.handler.removeMessages(13);
      }
      break;
    case 14: 
      if (activity.progressD < activity.maxProgressD) {
        activity.progressD += 2;
        activity.progressBarD.setProgress(activity.progressD);
        activity.handler.sendEmptyMessage(14);
      } else {
        activity.handler.removeMessages(14);
      }
      break;
    case 15: 
      if (activity.progressE < activity.maxProgressE) {
        activity.progressE += 2;
        activity.progressBarE.setProgress(activity.progressE);
        activity.handler.sendEmptyMessage(15);
      } else {
        activity.handler.removeMessages(15);
      }
      break;
    }
  }
}
