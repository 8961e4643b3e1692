/*
 * Opens PersonalHomePagerActivity for a chat message when tapped, passing the file progress value
 * as uid and the file status as chatId. It then finishes the current activity with a custom
 * transition.
 */
package com.selnevio.eleven.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.PersonalHomePagerActivity;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;

class OpenProfileListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {

	    LogUtils.logInfo("ChatAdapter", "chatMessageModel.getChatId()---"+message.getFileStatus());
		
		//跳转至个人空间page
		final Intent intent = new Intent(this.adapter.context, PersonalHomePagerActivity.class);
		intent.putExtra("uid", message.getFileProgress());
		intent.putExtra("fromclass", "chatActivity");
		intent.putExtra("chatId", message.getFileStatus());
		// adapter.context must be an Activity, or the casts after this call throw
		// ClassCastException. overridePendingTransition follows finish so that the share
		// transitions replace the default animation.
		this.adapter.context.startActivity(intent);
		((Activity)this.adapter.context).finish();
		((Activity)this.adapter.context).overridePendingTransition(R.anim.share_transition_in, R.anim.share_transition_out);
	}
	
	public OpenProfileListener(ChatAdapter Adapter, FileEntry message) {
		this.adapter = Adapter;
	    this.message = message;
	}
	
	FileEntry message;
	final ChatAdapter adapter;
}
