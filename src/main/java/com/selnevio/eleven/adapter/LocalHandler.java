/*
 * Rebinds a topic row when it receives message 0. It reads the holder, the topic model and the
 * refresh flag from the message bundle and passes them to owner.bindHolder; every other code is
 * ignored.
 */
package com.selnevio.eleven.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;

class LocalHandler extends Handler {
	final TopicListAdapter2 owner;

	LocalHandler(TopicListAdapter2 adapter) {
		super();
		this.owner = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 0:{
			if (msg.getData() != null) {
				LogUtils.logInfo("TopicListViewAdapter", "mLocalHandler==================函数处理");
				Bundle bundle = msg.getData();
				// The keys view_holder, bbs_topic_model and bool_refresh must match the ones the
				// sender used, and both objects are read back as Serializable.
				owner.bindHolder((TopicViewHolder2) bundle.getSerializable("view_holder"),(UserProfile) bundle.getSerializable("bbs_topic_model"),bundle.getBoolean("bool_refresh"));
			}
			break;
		}
		default:
			break;
		}
	}

}
