/*
 * Handles button clicks from a MessageDialog2 shown on the credential-setup screen.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class PassSetDialogListener2 implements MessageDialogListener
{

	final TopicPassSetActivity activity;

	PassSetDialogListener2(TopicPassSetActivity topicpasssetactivity)
	{
		activity = topicpasssetactivity;
	}

	@Override
	public void onButtonClick(MessageDialog2 messagedialog2, int i)
	{
		switch(i)
		{
			// Only button code -1 acts: it closes exitDialog, clears the typed credential and goes
			// back. Any other code does nothing here.
			case -1:
				activity.exitDialog.dismiss();
				activity.inputEdit.setText("");
				activity.handleBack();
				break;
			default:
				break;
		}
	}
}
