/*
 * Applies the countdown messages that CountdownTask posts from its timer thread to the
 * MatchResultDialog's UI on this handler's thread.
 */
package com.selnevio.eleven.dialog;

import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.baseactivity.BaseChatActivity;

class CountdownHandler extends Handler{
	final MatchResultDialog dialog;

	CountdownHandler(MatchResultDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:// show the remaining seconds
			// CountdownTask has already decremented state, so this shows the value after the tick.
			dialog.waitButton.setText(dialog.state+"");
			break;
		case 2:// countdown finished
			((BaseChatActivity)dialog.context).setCallback(new StartCallback(this));
			break;
		}
	}
}
