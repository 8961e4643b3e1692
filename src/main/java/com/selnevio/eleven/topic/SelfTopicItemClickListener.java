/*
 * Opens TopicDetailActivity for a tapped row of the user's own topics, passing the row model and
 * the topic loaded from the local database, and expects a result back under request code 30.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;

import java.io.Serializable;

class SelfTopicItemClickListener implements AdapterView.OnItemClickListener {

	final BbsSelfListActivity activity;

	SelfTopicItemClickListener(BbsSelfListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position p maps to messageList index p - 1; the size check lets position equal the size,
		// which picks the last item.
		if(activity.messageList.size() >= position){
			int btid_n= activity.messageList.get(position - 1).getTopicId();
	
			UserProfile bbsTopicModel = ElevenApplication.database.getSelfTopic(ElevenApplication.userId, btid_n);
			// No locally stored topic means no screen opens.
			if(bbsTopicModel==null){
				return ;
			}
			// Followed and liked states come from stored topic flags read just before opening.
			bbsTopicModel.setFollowed(ElevenApplication.database.hasTopicFlag(ElevenApplication.userId, btid_n, 2));
			bbsTopicModel.setLiked(ElevenApplication.database.hasTopicFlag(ElevenApplication.userId, btid_n, 4));
			Intent inSub = new Intent(activity.context,
					TopicDetailActivity.class);
			inSub.putExtra("position", position);
			inSub.putExtra("btid", activity.messageList.get(position - 1).getTopicId());
			inSub.putExtra("bcid", activity.messageList.get(position - 1)
					.getCommentId());
			inSub.putExtra("bbsCommentModel",
					(Serializable) activity.messageList.get(position - 1));
			inSub.putExtra("bbsTopicModel", bbsTopicModel);
			activity.startActivityForResult(inSub, 30);
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
			
		}
	}
}
