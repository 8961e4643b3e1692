/*
 * Opens TopicDetailActivity for a tapped topic with request code 10. It passes the topic's list
 * index, its getHeight() as btid, the model itself and the extras from fillNewYoExtras.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.io.Serializable;

class TopicItemClickListener2 implements AdapterView.OnItemClickListener {
	final TopicListViewActivity activity;

	TopicItemClickListener2(TopicListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.logInfo("TopicListViewActivity", "agr2-1---------" + position);
		// Positions are one ahead of topicList indexes, so position 0 is ignored; for example,
		// position 3 opens topicList entry 2.
		if (position - 1 < 0) {
			return;
		}
		// A topic whose getHeight() is 0 gets the still-uploading toast instead.
		if (activity.topicList.get(position - 1).getHeight() == 0) {
			ToastUtils.showToast(activity.activity, "刚刚发布,还在上传...");
		} else {

			Intent intent = new Intent(activity.activity, TopicDetailActivity.class);
			intent.putExtra("position", position - 1);
			intent.putExtra("btid", activity.topicList.get(position - 1).getHeight());
			intent.putExtra("bbsTopicModel", (Serializable) activity.topicList.get(position - 1));
			activity.fillNewYoExtras(intent);
			activity.activity.startActivityForResult(intent, 10);
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
