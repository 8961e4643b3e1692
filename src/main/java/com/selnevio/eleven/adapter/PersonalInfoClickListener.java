package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * Click listener for user avatar.
 * 
 * If user is anonymous, show a hint. Otherwise, open the personal information page.
 */
class PersonalInfoClickListener implements OnClickListener {
  private final UserProfile item;
  final SubjectTopicListAdapter owner;
  PersonalInfoClickListener(SubjectTopicListAdapter owner,UserProfile item) {
	this.owner = owner;  
    this.item = item;
  }

  /**
   * If user is anonymous, show a hint. Otherwise, open the personal information page.
   */
  @Override
  public void onClick(View v) {
    // Anonymous user: personal information cannot be viewed.
    if (item.getCurrentStage() == 0) {
    	ToastUtils.showToast(owner.activity, "匿名用户，无法查看个人信息哦～");
    } 
    // Open the personal information page.
    else {
    	Intent intent = new Intent(owner.activity,PersonalInformationActivity.class);
    	// These extra keys must match the ones PersonalInformationActivity reads. "uid" comes from
    	// getAge and "btid" comes from getHeight.
    	intent.putExtra("fromclass", "TopicListActivity");
    	intent.putExtra("uid", item.getAge());
    	intent.putExtra("btid", item.getHeight());
		// owner.activity must be non-null, since it is both the intent context and the caller
		// here.
		owner.activity.startActivity(intent);
    }
  }
}
