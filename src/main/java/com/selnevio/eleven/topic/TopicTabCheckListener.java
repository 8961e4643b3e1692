/*
 * Maps the three sub-tab radio buttons to indexes 0, 1 and 2 and calls switchSubTab with the
 * current subTabIndex as the old value and the new index. Ids of other buttons are ignored.
 */
package com.selnevio.eleven.topic;

import android.os.Message;
import android.widget.RadioGroup;

import com.selnevio.eleven.R;

class TopicTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final TopicListActivity activity;

	TopicTabCheckListener(final TopicListActivity topicListActivity) {
		super();
		this.activity = topicListActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		Message message = new Message();
		switch (arg1) {
			case R.id.topic_radio_btn1:
				this.activity.switchSubTab(activity.subTabIndex, 0);
				break;
			case R.id.topic_radio_btn2:
				this.activity.switchSubTab(activity.subTabIndex, 1);
				break;
			case R.id.topic_radio_btn3:
				this.activity.switchSubTab(activity.subTabIndex, 2);
				break;
		}
	}

}
