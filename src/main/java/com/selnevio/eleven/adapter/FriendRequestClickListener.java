/*
 * Sends an accept response for one friend request when its button is tapped, once a network is
 * available; the result comes back through the adapter's onRespondResult.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.callback.OnUserYoRespondTask;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.ArticleInfo;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

class FriendRequestClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		// With no network, a toast shows the network_error string and no request is sent.
		if(!WebUtils.isNetworkAvailable(this.adapter.context)) {
			ToastUtils.showToast(this.adapter.context, this.adapter.context.getResources().getString(R.string.network_error));
			return;
		}
		
		ElevenApplication.friendRequestResponding = true;
		// The request's sequence number is sent as text, so 42 becomes "42"; onRespondResult
		// matches its yrid against the same sequence.
		final OnUserYoRespondTask task = new OnUserYoRespondTask(this.adapter.context, new StringBuilder(String.valueOf(this.request.getSequence())).toString());
		task.setCallback(this.adapter);
		task.execute(new String[]{"1"});
	}

	FriendRequestClickListener(FriendRequestAdapter adapter, ArticleInfo request) {
		this.adapter = adapter;
		this.request = request;
	}
	
	private final ArticleInfo request;
	final FriendRequestAdapter adapter;
}
