/*
 * Opens the publish screen for the current subject, passing the stripHashes form of the subject
 * name as "subject_name" and publish_type 1. It waits for a result under request code 10.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.utils.LogUtils;

class TopicPublishClickListener
  implements View.OnClickListener
{
  TopicPublishClickListener(SubjectTopicListActivity activity)
  {
      this.activity = activity;
  }
  
  final SubjectTopicListActivity activity;
  
  public void onClick(View v)
  {
    Intent publishIntent = new Intent(activity.activity, TopicPublishActivity.class);
    String subjectNames = activity.stripHashes(activity.subjectName);
    LogUtils.logInfo("SubjectTopicListActivity", "mStrSubjectTopicName====" + activity.subjectName);
    publishIntent.putExtra("subject_name", subjectNames);
    publishIntent.putExtra("publish_type", 1);
    activity.startActivityForResult(publishIntent, 10);
    // overridePendingTransition has to follow startActivityForResult for the slide animation to
    // apply to this launch.
    activity.overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
  }
}
