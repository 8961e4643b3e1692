/*
 * Reacts to the two buttons of a MessageDialog2 shown over ChatActivity. The confirm choice (-1)
 * closes the activity's dialog and opens the share screen, while the cancel choice (-2) only
 * closes it.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class ChatDialogListener2 implements MessageDialogListener {

	final ChatActivity activity;

	ChatDialogListener2(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int choice) {
		switch (choice) {
		case -1:// 分享
			// This dismisses the activity's own messageDialog field, not the dialog passed in, and
			// the null check covers the case where that field was never set.
			if (activity.messageDialog != null) {
				activity.messageDialog.dismiss();
			}
			Intent shareIntent = new Intent(activity.context, SystemShareActivity.class);
			// Request code 100 sends the share screen's result back to ChatActivity; the slide
			// animation is set right after the launch so it applies to this transition.
			activity.startActivityForResult(shareIntent, 100);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		case -2:// 取消
			if (activity.messageDialog != null) {
				activity.messageDialog.dismiss();
			}
			break;
		// Any other choice value is ignored.
		default:
			break;
		}
	}
}
