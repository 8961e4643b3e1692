/*
 * Replaces the long-press popup with a resend confirmation dialog, built with the message and
 * position held by the MessageLongClickListener.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;

class ResendPromptListener implements View.OnClickListener {

	@Override
	public void onClick(View prompt) {
		context.popupWindow.dismiss();
		// The dialog is stored in adapter.dialog because ResendConfirmListener's cancel branch
		// dismisses that same field.
		context.adapter.dialog = new MessageDialog2(context.adapter.context, R.style.MessageDialog, "你确定重发该消息么？");
		context.adapter.dialog.setConfirmText("确定");
		context.adapter.dialog.setCancelText("取消");	
		context.adapter.dialog.setListener(new ResendConfirmListener(context.adapter, context.message, context.position));
		context.adapter.dialog.show();
	}

	ResendPromptListener(MessageLongClickListener messageListener) {
		this.context = messageListener;
	}
	
	final MessageLongClickListener context;
}
