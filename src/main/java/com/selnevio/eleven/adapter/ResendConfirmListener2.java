/*
 * Acts on the buttons of the resend confirmation dialog for one failed chat message, using the
 * ChatAdapter that owns the dialog.
 */
package com.selnevio.eleven.adapter;

import android.content.DialogInterface;

import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.FileEntry;

class ResendConfirmListener2 implements MessageDialogListener {
	
	final ChatAdapter owner;
    FileEntry message = null;
	int position;
	
	public ResendConfirmListener2(ChatAdapter owner,FileEntry message, int position) {
		super();
		this.owner = owner;
		this.message = message;
		this.position = position;

	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int button) {
		switch (button) {
		case DialogInterface.BUTTON_POSITIVE:
			// On confirm, the failed record is first deleted from the database, then the
			// ChatActivity is asked to resend with the message's fields and list position.
			// owner.context must be a ChatActivity or the cast throws. The (int) cast keeps only
			// the low 32 bits of the long byte count.
			ElevenApplication.database.deleteFailedMessage(ElevenApplication.userId, message.getMessageId(), ElevenApplication.userId, (int)message.getFileBytes());
			((ChatActivity)(owner.context)).resendMessage(message.getFileSpeed(), message.getFileName(), message.getFilePath(), position, message.getFileName(), true);
			break;
		// Cancel dismisses the dialog that ResendClickListener2 stored in owner.session. Any other
		// button value does nothing.
		case DialogInterface.BUTTON_NEGATIVE:
			owner.session.dismiss();
			break;
		}
	}
}
