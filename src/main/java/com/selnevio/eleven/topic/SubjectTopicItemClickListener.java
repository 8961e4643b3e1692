/*
 * Opens the detail screen for a tapped topic row. If that row's topic has a getHeight() value of
 * zero, it only shows a toast saying the post is still uploading. Otherwise it sends the
 * getHeight() value as the "btid" extra, along with the topic itself and its list index.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

class SubjectTopicItemClickListener
  implements AdapterView.OnItemClickListener
{
  SubjectTopicItemClickListener(SubjectTopicListActivity activity)
  {
      this.activity = activity;
  }
  
  final SubjectTopicListActivity activity;
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long idL)
  {
    LogUtils.logInfo("wdd", "position====" + position);
    Intent intent = new Intent(activity.activity, TopicDetailActivity.class);
    // The list view position is one ahead of the topicList index, so a tap on row 1 reads element
    // 0.
    if (((UserProfile)activity.topicList.get(position - 1)).getHeight() == 0) {
      ToastUtils.showToast(activity.activity, "刚刚发布,还在上传...");
    } else {
      int bbsTopicId = ((UserProfile)activity.topicList.get(position - 1)).getHeight();
      UserProfile bbsTopicModel = (UserProfile)activity.topicList.get(position - 1);
      intent.putExtra("btid", bbsTopicId);
      intent.putExtra("bbsTopicModel", bbsTopicModel);
      // The "position" extra carries the topicList index, not the raw row position.
      intent.putExtra("position", position - 1);
      // Request code 2 identifies this launch when the result comes back to the activity's
      // onActivityResult.
      activity.startActivityForResult(intent, 2);
      // overridePendingTransition has to follow the start call for it to apply to this launch.
      activity.overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
    }
  }
}
