/*
 * After new topics are saved, reads from the database those created after the first shown item and
 * prepends the ones whose topic id is not already in messageList, skipping nulls. The adapter is
 * refreshed in every case.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.ChannelInfo;

import java.util.ArrayList;

class PrependLocalTopicsListener implements TopicsUpdateListener {
	final BbsSelfListActivity activity;

	PrependLocalTopicsListener(BbsSelfListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopicsUpdated() {
		ArrayList<ChannelInfo> lstNew = null;
		if(activity.messageList.size() > 0){
			// The first item's create time is the lower bound; an empty list uses 0 to take every
			// stored topic.
			lstNew =  ElevenApplication.database.getSelfTopicsAfter(ElevenApplication.userId, activity.messageList.get(0).getCreateTime());
		}else{
			lstNew =  ElevenApplication.database.getSelfTopicsAfter(ElevenApplication.userId, 0);				
        }
		
		ArrayList<ChannelInfo> lstBbsCommentModels = null;

		//处理数据融合和显示多条数据
		if(lstNew != null  && activity.messageList != null){
			boolean blockedFlag = false;
			lstBbsCommentModels = new ArrayList<ChannelInfo>();
			// Each new row is checked against every shown row, so database ids [7, 6, 5] with [5,
			// 4] on screen prepend [7, 6], giving [7, 6, 5, 4].
			for(int i = 0; i < lstNew.size(); i++) {
				
				blockedFlag = false;
				for(int j = 0; j < activity.messageList.size(); j++) {
					if(lstNew.get(i) != null && activity.messageList.get(j) != null && lstNew.get(i).getTopicId() == activity.messageList.get(j).getTopicId()){
						blockedFlag = true;
						break;
					}
				}
				
				if(!blockedFlag && lstNew.get(i) != null) {
					lstBbsCommentModels.add(lstNew.get(i));
				}	
				
			}
		}else{
			lstBbsCommentModels = null;
		}
		
		// 更新新加载的数据队列到列表
		if(lstBbsCommentModels!=null && lstBbsCommentModels.size()>0){
			activity.messageList.addAll(0, lstBbsCommentModels);
		}
		
		activity.refreshMessageAdapter();
	}
	
}
