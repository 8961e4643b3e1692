/*
 * Timer job that pulls chat content only when neither push channel can be relied on: it does
 * nothing if either push service runs and has a client id, held by the activity or flagged in the
 * application; otherwise it starts a ChatContentSyncTask.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;

import java.util.TimerTask;

class ChatRefreshTask extends TimerTask {
	final ChatActivity activity;

	ChatRefreshTask(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if ((StringUtils.isNotEmpty(this.activity.clientId) || ElevenApplication.hasCid) && SystemServiceUtils.isPushServiceRunning(this.activity.context)
				|| ((StringUtils.isNotEmpty(this.activity.clientIdXg) || ElevenApplication.hasXgCid) && SystemServiceUtils.isXGPushServiceRunning(this.activity.context))) {
			return;
		} else {
			new ChatContentSyncTask(this.activity).execute("");
		}
	}

}
