/*
 * Reacts to three broadcast actions by updating views owned by the BbsListActivity it was built
 * with: one action shows the unread dot, the other two raise a numeric badge. The badge count
 * lives only in the badge's text, so each increment parses the shown number and writes it back.
 */
package com.selnevio.eleven.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;

/**
 * Receiver for broadcasts while the board list is shown. Shows the BBS dot on a BBS broadcast, and
 * counts up the unread badge for chat and friend broadcasts.
 */
class BbsBroadcastReceiver extends BroadcastReceiver {

    final BbsListActivity activity;

    BbsBroadcastReceiver(BbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // Actions are compared exactly; any other action leaves both views untouched.
        if (action.equals("com.selnevio.eleven.bbs.main")) {
            activity.unreadDot.setVisibility(View.VISIBLE);
        } else if (action.equals("com.selnevio.eleven.yo.chat")) {
            // A hidden badge restarts at 1 rather than adding to whatever old text it still holds;
            // a visible "3" becomes "4".
            if (activity.badgeText.getVisibility() != View.VISIBLE) {
                activity.badgeText.setText("1");
                activity.badgeText.setVisibility(View.VISIBLE);
            } else {
                int count = Integer.parseInt(activity.badgeText.getText().toString());
                activity.badgeText.setText((count + 1) + "");
            }
        } else if (action.equals("com.selnevio.eleven.yo.friend")) {
            if (activity.badgeText.getVisibility() != View.VISIBLE) {
                activity.badgeText.setText("1");
                activity.badgeText.setVisibility(View.VISIBLE);
            } else if (!ElevenApplication.database.isYoedByOther(ElevenApplication.userId)) {
                int count = Integer.parseInt(activity.badgeText.getText().toString());
                activity.badgeText.setText((count + 1) + "");
            }
        }
    }

}
