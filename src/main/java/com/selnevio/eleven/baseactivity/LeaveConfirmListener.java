package com.selnevio.eleven.baseactivity;

import com.selnevio.eleven.dialog.MatchActionDialog;
import com.selnevio.eleven.dialog.MatchActionListener;

/**
 * Back in a time-limited chat: both kick buttons confirm leaving and kick the partner as the kick
 * button does; cancel stays.
 */
class LeaveConfirmListener implements MatchActionListener {
	final BaseChatActivity activity;

	LeaveConfirmListener(BaseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(MatchActionDialog dialog, int which) {
		if (which == -1 || which == -2) {
			activity.leaveConfirmed = true;
		}
		new KickDialogListener(activity).onAction(dialog, which);
	}
}
