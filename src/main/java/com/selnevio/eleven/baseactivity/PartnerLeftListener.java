package com.selnevio.eleven.baseactivity;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

/**
 * "对方有事已离开！": the only button closes the dialog and leaves the chat.
 */
class PartnerLeftListener implements MessageDialogListener {
	final BaseChatActivity activity;

	PartnerLeftListener(BaseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int which) {
		dialog.dismiss();
		activity.navigateBack();
	}
}
