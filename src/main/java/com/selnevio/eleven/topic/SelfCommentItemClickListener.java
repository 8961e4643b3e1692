/*
 * Opens TopicDetailActivity for a tapped comment row, first marking every row of the same topic as
 * read. The row model and the topic loaded from the local database travel as extras, with the
 * input method flagged open.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;

import java.io.Serializable;

class SelfCommentItemClickListener implements AdapterView.OnItemClickListener {

	final BbsSelfListActivity activity;

	SelfCommentItemClickListener(BbsSelfListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		LogUtils.logInfo("BbsSelfListActivity",
				"点击位置：" + position);
		// Positions run one ahead of topicList indexes; with three items, position 3 passes and
		// picks index 2.
		if(activity.topicList.size() >= position){
			int btid_n= activity.topicList.get(position - 1).getTopicId();
			Boolean topicListFlag = false;
			// Several rows can share a topic id; all are marked read, and the adapter is notified
			// only if one matched.
			for(int i = 0; i < activity.topicList.size(); i++) {
				
				if(activity.topicList.get(i).getTopicId() == btid_n){
					activity.topicList.get(i).setRead(true);
					topicListFlag = true;
				}
			}
			if(topicListFlag){
				activity.topicAdapter.notifyDataSetChanged();
			}
			UserProfile bbsTopicModel = ElevenApplication.database.getCommentTopic(ElevenApplication.userId, btid_n);
			// A topic not stored locally opens nothing, though the read marks above remain.
			if(bbsTopicModel==null){
				return ;
			}
			bbsTopicModel.setFollowed(ElevenApplication.database.hasTopicFlag(ElevenApplication.userId, btid_n, 2));
			bbsTopicModel.setLiked(ElevenApplication.database.hasTopicFlag(ElevenApplication.userId, btid_n, 4));
			Intent inSub = new Intent(activity.context,
					TopicDetailActivity.class);
			// The raw adapter position is passed, not the list index.
			inSub.putExtra("position", position);
			inSub.putExtra("btid", activity.topicList.get(position - 1).getTopicId());
			inSub.putExtra("bcid", activity.topicList.get(position - 1)
					.getCommentId());
			inSub.putExtra("bbsCommentModel",
					(Serializable) activity.topicList.get(position - 1));
			inSub.putExtra("bbsTopicModel", bbsTopicModel);
			inSub.putExtra("inputMethodOpen", true);
			LogUtils.logInfo("wdd", "跳转前的position------" + position);
			activity.startActivity(inSub);
			// Must follow startActivity so the slide-up animation applies to that transition.
			activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	}
}
