/*
 * Handles the resend item in a message's long-press menu. It dismisses the menu popup, then shows
 * a confirmation dialog whose listener carries the menu's message and list position.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;

class ResendClickListener2 implements OnClickListener{
	final MessageLongClickListener2 menu;
	ResendClickListener2(MessageLongClickListener2 menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(final View v) {
		menu.popup.dismiss();
		// The dialog is kept in the adapter's session field so ResendConfirmListener2 can dismiss
		// it on cancel.
		menu.adapter.session = new MessageDialog2(menu.adapter.context,
				R.style.ConfirmDialog, "你确定重发该消息么？");
		menu.adapter.session.setConfirmText("确定");
		menu.adapter.session.setCancelText("取消");
		menu.adapter.session.setListener(new ResendConfirmListener2(menu.adapter, menu.message, menu.position));
		menu.adapter.session.show();
	}

}
