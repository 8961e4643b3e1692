/*
 * Handles message 12, whose obj is an Integer topic id. It loads that topic from the local
 * database for the current user and puts it in place of the first list entry whose getHeight() is
 * zero. It then rebuilds the adapter around the list and scrolls back to the top.
 */
package com.selnevio.eleven.topic;

import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.adapter.SubjectTopicListAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;

import java.util.ArrayList;

/**
 * ClassName:SubjectTopicListHandler
 * 
 * @function 用本地保存的帖子替换列表中刚发布(尚无帖子标识)的帖子
 */
class SubjectTopicListHandler
  extends Handler
{
  SubjectTopicListHandler(SubjectTopicListActivity activity)
  {
      this.activity = activity;
  }
  
  final SubjectTopicListActivity activity;
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 12: 
      int currentTime = ((Integer)msg.obj).intValue();
      UserProfile selectModel = ElevenApplication.database.getTopicById(ElevenApplication.userId, currentTime);
      // A null list is replaced by an empty one, so the loop below runs zero times and the adapter
      // still gets a list.
      if (activity.topicList == null) {
        activity.topicList = new ArrayList();
      }
      // Only the first zero-height entry is replaced; the break ends the loop. If no entry
      // matches, the loaded topic is not added at all.
      for (int i = 0; i < activity.topicList.size(); i++) {
        if (((UserProfile)activity.topicList.get(i)).getHeight() == 0)
        {
          activity.topicList.remove(i);
          activity.topicList.add(i, selectModel);
          break;
        }
      }
      // A fresh adapter is built around activity.topicList, which may be the list object created
      // just above.
      activity.topicAdapter = new SubjectTopicListAdapter(
          activity.activity,
              activity.topicList,
              activity.displayOptions,
              activity.imageLoader,
              activity.topicListView,
              activity.handler,
              activity.inputMethodManager,
              activity.addHashes(activity.subjectName));
      activity.topicListView.setAdapter(activity.topicAdapter);
      activity.topicAdapter.notifyDataSetChanged();
      activity.topicListView.requestLayout();
      // Scrolls to row 0 with no top offset.
      activity.topicListView.setSelectionFromTop(0, 0);
      break;
    }
  }
}
