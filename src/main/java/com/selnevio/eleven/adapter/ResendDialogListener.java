/*
 * Asks for confirmation before resending a chat message. Each tap builds a new MessageDialog2,
 * stores it in adapter.session in place of the previous one, and hands the message and position to
 * ResendConfirmListener2.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.model.FileEntry;

class ResendDialogListener implements View.OnClickListener {

	@Override
	public void onClick(View prompt) {
		
		adapter.session = new MessageDialog2(adapter.context, R.style.MessageDialog, "你确定重发该消息么？");
        adapter.session.setConfirmText("确定");
        adapter.session.setCancelText("取消");  
        adapter.session.setListener(new ResendConfirmListener2(adapter, message, position));
        adapter.session.show();
	}

	public ResendDialogListener(ChatAdapter adapter, int position, FileEntry message) {
		this.adapter = adapter;
		this.position = 0;
		this.message = null;
		this.position = position;
		this.message = message;
	}
	
	int position;
	FileEntry message;
	final ChatAdapter adapter;
}
