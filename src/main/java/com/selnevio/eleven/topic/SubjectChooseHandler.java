/*
 * Runs subject-list work on the chooser's thread. what 0 refreshes the adapter, and what 1 reloads
 * subjects using the values SubjectListResultListener puts in the message.
 */
package com.selnevio.eleven.topic;

import android.os.Handler;
import android.os.Message;

class SubjectChooseHandler extends Handler
{
	final BBSSubjectChooseActivity activity;
	
	SubjectChooseHandler(BBSSubjectChooseActivity bbssubjectchooseactivity)
	{
		super();
		activity = bbssubjectchooseactivity;
	}
	
	public void handleMessage(Message message)
	{
		switch(message.what)
		{
		case 0: // '\0'
			activity.refreshAdapter();
			break;

		case 1: // '\001'
			if (message.getData() != null) {
                // Both keys must be present, otherwise the message is dropped; unknown what values
                // are ignored as well.
                if (message.getData().containsKey("need_update")
                		&& message.getData().containsKey("start_time")) {
                	activity.loadSubjects(message.getData().getInt("start_time"), message.getData().getBoolean("need_update"));
                }
            }
			break;
		default:
			break;
		}
	}
}
