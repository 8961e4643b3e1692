/*
 * Sends a respond request with argument "1" for one MediaInfo when its state text is tapped,
 * identifying it by getId as text. There is no network check, and no result callback is set.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.activity.callback.OnUserYoRespondTask;
import com.selnevio.eleven.model.MediaInfo;

class MyRequestClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		final OnUserYoRespondTask task = new OnUserYoRespondTask(this.adapter.context, new StringBuilder(String.valueOf(this.request.getId())).toString());
		task.execute(new String[]{"1"});
		
	}

	MyRequestClickListener(MyRequestAdapter adapter, MediaInfo request) {
		this.adapter = adapter;
		this.request = request;
	}
	
	private final MediaInfo request;
	final MyRequestAdapter adapter;
}
